package jclass.util;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads text files, through an applet's code base or from the local file system.
 */
public class JCFile
{
	/**
	 * Reads a whole file. With an applet the name is taken relative to its code base,
	 * otherwise it names a local file.
	 * @return the text, or null if the file cannot be read
	 */
	public static String read(Applet applet, String file)
	{
		try
		{
			// A relative name is resolved against the code base URL.
			return read((applet != null) ? new URL(applet.getCodeBase(), file).openStream()
					: new FileInputStream(file));
		}
		catch (Exception e)
		{
			// Any failure, including a malformed URL, gives null.
			return null;
		}
	}

	/**
	 * Reads a stream to its end as text and closes it.
	 */
	public static String read(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end. With a non-empty buffer it never returns 0, so the loop
			// ends only at the end of the stream.
			while ((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			// The bytes are decoded with the platform's default charset.
			return out.toString();
		}
		finally
		{
			// The stream is closed even when reading throws.
			in.close();
		}
	}
}
