/*
 * Turns a Volley response body into a string. parseGzipResponseToString first decides through
 * isGzipped whether the body is gzip, going by the Content-Encoding header or the first two bytes.
 * If so, unzip inflates it into memory. parseCharset then picks the charset from Content-Type, and
 * the bytes are decoded with it. A charset name the platform does not know makes the String
 * constructor throw UnsupportedEncodingException, which is why the method declares it.
 */
package me.bolo.android.utils;

import com.android.volley.NetworkResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Reads the body of a response that the server may have gzipped.
 */
public class GzipUtil {

    /**
     * The body as text in the charset of its Content-Type, UTF-8 (JSON's encoding) when it names
     * none. A body sent with "Content-Encoding: gzip", or starting with the gzip magic bytes, is
     * unzipped first; one that fails to unzip is read as it is.
     */
    public static String parseGzipResponseToString(NetworkResponse response) throws UnsupportedEncodingException {
        // A null body becomes an empty array, so the gzip check and the decoding below never see
        // null; an empty body yields "".
        byte[] data = response.data == null ? new byte[0] : response.data;
        if (isGzipped(response.headers, data)) {
            try {
                // On failure data still holds the original bytes, because the assignment only
                // happens when unzip returns.
                data = unzip(data);
            } catch (IOException e) {
                BoloLog.e("GzipUtil", "Body is not valid gzip, read as is: " + e.getMessage());
            }
        }
        return new String(data, parseCharset(response.headers));
    }

    /**
     * Header names are compared ignoring case, because the map may keep whatever case the server
     * sent.
     */
    private static String parseCharset(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                    // For "application/json; charset=\"utf-8\"" the pieces are "application/json"
                    // and "charset=\"utf-8\"". The second one splits at its first "=" and yields
                    // utf-8 once the quotes are removed.
                    for (String param : header.getValue().split(";")) {
                        String[] pair = param.trim().split("=", 2);
                        if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0].trim())) {
                            return pair[1].trim().replace("\"", "");
                        }
                    }
                }
            }
        }
        // Used when there are no headers, no Content-Type, or no charset parameter in it.
        return "UTF-8";
    }

    private static boolean isGzipped(Map<String, String> headers, byte[] data) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if ("Content-Encoding".equalsIgnoreCase(header.getKey())
                        && header.getValue() != null
                        && header.getValue().toLowerCase().contains("gzip")) {
                    return true;
                }
            }
        }
        // Without a header, the body counts as gzip when it begins with bytes 0x1f 0x8b, the gzip
        // magic number. Masking with 0xff compares the bytes as unsigned values.
        return data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    private static byte[] unzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            // Four times the compressed size is only a starting capacity; the output stream grows
            // past it as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed whether the read succeeds or throws.
            in.close();
        }
    }
}
