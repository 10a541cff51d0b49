package jclass.chart;

import java.io.IOException;
import java.net.URL;

import jclass.util.JCFile;

/**
 * A data source that reads data text (see <code>StringDataSource</code>) from a URL.
 */
public class URLDataSource extends StringDataSource
{
	/**
	 * Reads the data from a URL.
	 * @exception IOException if the URL is bad or cannot be read
	 * @exception IllegalArgumentException if the URL does not give data text
	 */
	public URLDataSource(String url) throws IOException
	{
		// The text of the URL is handed to StringDataSource to parse. A malformed URL throws
		// MalformedURLException, which is an IOException.
		super(JCFile.read(new URL(url).openStream()));
	}
}
