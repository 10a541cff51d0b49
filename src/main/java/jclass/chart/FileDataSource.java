package jclass.chart;

import jclass.util.JCFile;

/**
 * A data source that reads data text (see <code>StringDataSource</code>) from a file.
 */
public class FileDataSource extends StringDataSource
{
	/**
	 * Reads the data from a file.
	 * @param file the file name
	 * @exception IllegalArgumentException if the file cannot be read or does not hold data text
	 */
	public FileDataSource(String file)
	{
		// The file is read inside the super call, since a constructor must call super before
		// anything else.
		super(JCFile.read(null, file));
	}
}
