package solviRa;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Resource-bundle in a file.
 */
public class ResourceBundle extends Hashtable {

    /**
     * Initializes a newly created ResourceBundle with its keys and value
     * defined in the file which specified by filename
     * @param filename the resource file
     * @exception ResourceNotFoundException if specified resource file can't be
     * found.
     */
    public ResourceBundle(String filename) throws ResourceNotFoundException {

        try {
            InputStream is = getClass().getResourceAsStream(filename);
            DataInputStream dis = new DataInputStream(is);
            // The whole file is read, 1500 bytes at a time at most, before it is parsed.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1500];
            int count;
            while ((count = dis.read(buf)) != -1) {
                bytes.write(buf, 0, count);
            }
            buf = bytes.toByteArray();
            count = buf.length;
            int firstElem = 0;
            for (int i = 0; i < count; i++) {
                // An entry is parsed only when CR ends it, including the last line. A LF that
                // follows the CR is skipped.
                if (buf[i] == 0x0D) {
                    if ((i < count - 1) && (buf[i + 1] == 0x0A)) {
                        i++;
                    }
                    // For "k=v" ending in CRLF, this string holds "k=v" plus the CR, which
                    // parseString trims away.
                    String str = new String(buf, firstElem, i - firstElem);
                    parseString(str);
                    firstElem = i + 1;
                }
            }
            dis.close();
        } catch (Exception e) {
            // Any failure, including a missing file or an empty stream, surfaces as this
            // exception.
            throw new ResourceNotFoundException(filename);
        }
    }


    private void parseString(String entry) {
        entry = entry.trim();
        // Splits at the first '=', so '=' may appear in values. Lines without '=' or with an empty
        // key or value are ignored, and a later duplicate key wins.
        int position = entry.indexOf('=');
        if (position != -1) {
            String key = entry.substring(0, position).trim();
            String value = entry.substring(position + 1, entry.length()).trim();
            if (key.length() == 0 || value.length() == 0) {
                return;
            }
            put(key, value);
        }
    }

    /**
     * Get the resource by specifing the key
     * @param key the key of the resource
     * @return the specified resource, when the specified key isn't in this
     * ResourceBundle, "" will be returned.
     */
    public String getResource(String key) {
		String value = (String)get(key);
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }
}
