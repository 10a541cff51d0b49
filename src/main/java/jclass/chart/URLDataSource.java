package jclass.chart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A data source that reads data text (see <code>StringDataSource</code>) from a URL.
 */
public class URLDataSource extends StringDataSource
{
	/**
	 * Reads the data from a URL.
	 * @param url the URL
	 * @exception IOException if the URL is bad or cannot be read
	 * @exception IllegalArgumentException if the URL does not give data text
	 */
	public URLDataSource(String url) throws IOException
	{
		super(read(new URL(url).openStream()));
	}

	// reads a stream to its end and closes it
	private static String read(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			return out.toString();
		}
		finally
		{
			in.close();
		}
	}
}
