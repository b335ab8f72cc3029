/*
 * Performs an HTTP GET with optional headers and returns a VigoResponse holding the status code
 * and the whole body. Errors from URL parsing, connecting or reading are caught and discarded. In
 * that case the body stays null, and the code keeps its initial value if no status could be read.
 * Codes of 400 and above, and -1, are logged together with the URL.
 */
package vigo.sdk.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import vigo.sdk.Log;
import vigo.sdk.VigoResponse;

/**
 * Sender class allows to send GET requests to the management node
 * Handles basic operations
 */

final public class Sender extends AbstractSender{



    @Override
    public VigoResponse executeGet(String what, Map<String, String> headers){
        Log.d("send req", what);
        // Logs the URL length in bytes, encoded with the platform default charset.
        Log.d("req size", String.valueOf(what.getBytes().length));
        VigoResponse vigo_response = new VigoResponse();

        HttpURLConnection urlConnection = null;
        // stays null unless the whole body was read
        byte[] body = null;
        try {
            URL url = new URL(what);
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            if (headers != null) {
                // Headers must be set here, before getInputStream opens the connection, because
                // request properties cannot be set once connected.
                for (Object o : headers.entrySet()) {
                    Map.Entry pair = (Map.Entry) o;
                    urlConnection.setRequestProperty((String) pair.getKey(), (String) pair.getValue());
                }
            }

            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);

            // For error statuses getInputStream throws, so the body stays null, but the finally
            // block still reads the status code.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            body = convertInputStreamToByteArray(in);

        } catch (MalformedURLException e) {
        } catch (ProtocolException e) {
        }
        catch (Exception e) {
        } finally {
            if (urlConnection != null){
                try {
                    // Read here so error statuses are recorded even when reading the body failed;
                    // HttpURLConnection gives -1 when the reply is not valid HTTP.
                    vigo_response.code = urlConnection.getResponseCode();

                } catch (Exception e) {

                }
                // Set only when a connection object exists; if URL parsing failed, both code and
                // body keep their initial values.
                vigo_response.body = body;
                urlConnection.disconnect();
            }
        }

        // Other codes, including redirects, are returned without logging.
        if(400<=vigo_response.code){
            Log.d("vigo.sdk.utils.Sender", "executeGet: receive response code = " + vigo_response.code + " for " + what);
        }else if (-1==vigo_response.code) {
            Log.d("vigo.sdk.utils.Sender", "executeGet: receive response code -1 for " + what);
        }

        return vigo_response;
    }

    /**
     * Reads the stream in 1024-byte chunks until end of stream, then closes it; an IOException
     * from read goes to the caller before anything is closed.
     */
    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {

        ByteArrayOutputStream bis = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
            bis.write(buffer, 0, read);
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected bytes.
        bis.flush();
        bis.close();
        inputStream.close();

        return bis.toByteArray();

    }

}
