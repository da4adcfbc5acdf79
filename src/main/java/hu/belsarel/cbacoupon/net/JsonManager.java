/*
 * Keeps a promotions JSON file and a tab-separated shops file in the app's private files
 * directory, writing them from server responses and reading them back for callers. Every method is
 * static synchronized on the class, so a write from a HttpProcessor background task cannot
 * interleave with a read or another write. Promotions are read back by parsing the whole file with
 * Gson into one struct; shops are read as tab-separated rows and turned into ShopInfoJsonStruct
 * objects. copyInitShopsData fills shops.csv from the bundled asset of the same name.
 */
package hu.belsarel.cbacoupon.net;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.net.jsonstruct.PromotionsResponseJsonStruct;
import hu.belsarel.cbacoupon.net.jsonstruct.ShopInfoJsonStruct;
import hu.belsarel.cbacoupon.util.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JsonManager {
	private static final String PROMOTIONS_FILE = "promotions.json";
	private static final String SHOPS_FILE = "shops.csv";

	private static final String LOG_TAG = JsonManager.class.getSimpleName();
	
	
	/**
	 * Overwrites any existing shops.csv with the asset copy; an IOException is only logged, and
	 * the caller is not told.
	 */
	public synchronized static void copyInitShopsData() {
		AssetManager assetManager = CBACouponApplication.getContext().getAssets();
		InputStream in = null;
	    OutputStream out = null;
	    try
	    {
	      in = assetManager.open(SHOPS_FILE);
	      
	      File outFile = new File(CBACouponApplication.getContext().getFilesDir(), "/" + SHOPS_FILE);
    
	      out = new FileOutputStream(outFile);
	      copyFile(in, out);
	      in.close();
	      out.flush();
	      out.close();
	    }
	    catch(IOException e) {
	       Log.e("tag", "Failed to copy asset file", e);
		}
	}

	
	private static void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    // read returns -1 at end of stream; only the count of bytes actually read is written,
	    // since the last chunk is usually shorter than 1024.
	    while((read = in.read(buffer)) != -1){
	    	out.write(buffer, 0, read);
	    }
	}


	// az aktuális akciók beolvasása
	public synchronized static PromotionsResponseJsonStruct getPromotionsFromFile() {
		// Stays null when the file is missing, unreadable or not valid JSON, so callers must treat
		// null as no cached promotions.
		PromotionsResponseJsonStruct result = null;
				
		try {
			File file = new File(CBACouponApplication.getContext().getFilesDir(), PROMOTIONS_FILE);
			
			String json = getStringFromFile(file.getAbsolutePath());
				
			Gson gson = new Gson();
			
			result = gson.fromJson(json,  PromotionsResponseJsonStruct.class);
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage());
		} catch (JsonSyntaxException e) {
			Log.e(LOG_TAG, e.getMessage());
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage());
		}
		
		return result;
	}

	// akciók elmentese
	public synchronized static void putPromotionsToFile(byte[] promotionsData) throws Exception {
		// FileOutputStream without append replaces the whole file; exceptions go up to the caller,
		// which in HttpProcessor turns them into a FAIL event.
		File file = new File(CBACouponApplication.getContext().getFilesDir(), "/" + PROMOTIONS_FILE);
		 
		FileOutputStream outputStream = new FileOutputStream(file);
		outputStream.write(promotionsData);
		outputStream.close();
	}
	
	// akciók elmentese
	public synchronized static void putPromotionsToFile(String promotionsData) throws Exception {
		File file = new File(CBACouponApplication.getContext().getFilesDir(), "/" + PROMOTIONS_FILE);
		
		// FileWriter encodes the text with the platform default charset.
		FileWriter out = new FileWriter(file);
		out.write(promotionsData);
		out.close();
	}
	
	// shop-ok beolvasása
	public synchronized static ArrayList<ShopInfoJsonStruct> getShops() {
		ArrayList<ShopInfoJsonStruct> items = new ArrayList<ShopInfoJsonStruct>();
		
		List<String[]> list = getShopsList();
		
		// A null list means the file could not be opened or read, and yields an empty result
		// rather than null.
		if (list != null) {
			// Index 0 is the header row; for a file with a header and three shops, list.size() is
			// 4 and rows 1 to 3 become items.
			for (int i = 1; i < list.size(); i++) { // kihagyja a header-t
				String[] data = list.get(i);
				
				int id = 0;
				String address = "";
				String name = "";
				double latitude = 0;
				double longitude = 0;
				
				// Fields are parsed in order and a failure keeps the earlier values: the row 7,
				// Main St, Shop, abc, 19.0 yields id 7 with address and name set but latitude and
				// longitude 0, and it is still added.
				try {
					id = Integer.valueOf(data[0]);
					address = data[1];
					name = data[2];
					latitude = Double.valueOf(data[3]);
					longitude = Double.valueOf(data[4]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				ShopInfoJsonStruct item = new ShopInfoJsonStruct(id, address, name, latitude, longitude);
				
				items.add(item);
			}
		}
		
		return items;
	}
	
	
	// shop-ok beolvasása
	private synchronized static List<String[]> getShopsList() {
		File fl = new File(CBACouponApplication.getContext().getFilesDir(), "/" + SHOPS_FILE);
		
		List<String[]> list = new ArrayList<String[]>();
		
		try {
			FileInputStream fin = new FileInputStream(fl);
			// Tab is the field separator and the double quote the quote character; rows come back
			// as string arrays in file order.
			CSVReader reader = new CSVReader(new InputStreamReader(fin), '\t', '"', 1);
			String[] nextLine;
			
			while ((nextLine = reader.readNext()) != null) {
			    list.add(nextLine);
			}
			reader.close();
			
		} catch (IOException e) {
			e.printStackTrace();
			// null tells getShops the read failed, which differs from an empty file giving an
			// empty list.
			list = null;
		}
		
		return list;
	}
	

	// shop-ok elmentese
	public synchronized static void putShopsToFile(byte[] shopsData) throws Exception {
		File file = new File(CBACouponApplication.getContext().getFilesDir(), "/" + SHOPS_FILE);
		
		FileOutputStream outputStream = new FileOutputStream(file);
		outputStream.write(shopsData);
		outputStream.close();
	}
	
	// shop-ok elmentese
	public synchronized static void putShopsToFile(String shopsData) throws Exception {
		File file = new File(CBACouponApplication.getContext().getFilesDir(), "/" + SHOPS_FILE);
		
		FileWriter out = new FileWriter(file);
		out.write(shopsData);
		out.close();
	}

	

	private synchronized static String convertStreamToString(InputStream is) throws Exception {
	    String s = null;
	    
	    try {
		    // The whole stream is taken in one read into a buffer sized by available(), then
		    // decoded as UTF-8; an IOException leaves the result null.
		    int size= is.available();
	        byte[] buffer= new byte[size];
	        is.read(buffer);
	        is.close();
	        s = new String(buffer, "UTF-8");
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    }
	    
	    return s;
	}

	private synchronized static String getStringFromFile(String filePath) throws Exception {
		File fl = new File(filePath);
		// The stream is closed both inside convertStreamToString and here; closing a
		// FileInputStream a second time has no further effect.
		FileInputStream fin = new FileInputStream(fl);
		String ret = convertStreamToString(fin);
		//Make sure you close all streams.
		fin.close();
		return ret;
	}
}
