package hu.belsarel.cbacoupon.util;

import java.io.Reader;

/**
 * The opencsv reader under the project's own name.
 */
public class CSVReader extends au.com.bytecode.opencsv.CSVReader {

    public CSVReader(Reader reader, char separator, char quotechar, int line) {
        super(reader, separator, quotechar, line);
    }
}
