/*
 * Helpers for raw response bytes and integer lists. fromJson decodes a byte array and lets Gson
 * map it onto the given class. convertStringFromBytes reads bytes line by line into one string.
 * getStringFromArrayList joins integers with commas.
 */
package hu.belsarel.cbacoupon.util;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import org.json.JSONException;

public class GsonHelper {

    /**
     * The declared JSONException is not thrown by this body. Gson's parse errors are unchecked and
     * propagate to the caller, who must also cast the returned Object.
     */
    public static <T> Object fromJson(byte[] jsonByte, Class<?> clazz) throws JSONException {
        // No charset is given, so the bytes are decoded with the platform default.
        Reader reader = new InputStreamReader(new ByteArrayInputStream(jsonByte));
        Object obj = null;
        Gson gsonObj = new Gson();
        obj = gsonObj.fromJson(reader, clazz);
        return obj;
    }

    public static String getStringFromArrayList(ArrayList<Integer> arrayList) {

        StringBuilder sb = new StringBuilder();
        // The comma is skipped after the last item. For example, [3, 7, 12] gives "3,7,12" and an
        // empty list gives "".
        for (int i = 0, n = arrayList.size(); i < n; i++) {
            sb.append(arrayList.get(i));
            if (i != n - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    public static String convertStringFromBytes(byte[] bytes) {
        InputStream is = null;
        String data = null;
        // Null input returns null rather than an empty string.
        if (bytes != null) {
            is = new ByteArrayInputStream(bytes);
            BufferedReader reader = null;
            StringBuilder sb = new StringBuilder();
            try {
                reader = new BufferedReader(new InputStreamReader(is));
                String line;

                // readLine strips line terminators, so lines are joined with no separator: "a\nb"
                // becomes "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the wrapped streams, and a failure to close is
                // only printed.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            data = sb.toString();
        }
        return data;
    }
}
