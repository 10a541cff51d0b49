package jclass.util;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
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
		InputStream in = null;
		try
		{
			if (applet != null)
			{
				in = new URL(applet.getCodeBase(), file).openStream();
			}
			else
			{
				in = new FileInputStream(file);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			return out.toString();
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			try
			{
				if (in != null) in.close();
			}
			catch (Exception e) {}
		}
	}
}
