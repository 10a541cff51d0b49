/*
 * Writes a chart's settings as an HTML applet tag whose parameters JCChart.loadParams reads back.
 * saveParams opens the output and wraps it in the inherited out writer, then saveChart writes the
 * chart's own settings, hands each region, data view and label its prefix to write its own, and
 * finally links labels to their points through indexNameN entries. The writer exists only for the
 * duration of one saveParams call.
 */
package jclass.chart;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
 * Saves a chart's settings as an HTML applet tag whose parameters
 * JCChart.loadParams reads back.
 */
public class JCChartHTMLSave extends HTMLSaveDriver implements Serializable
{
	/**
	 * The chart whose settings are written; set once by the constructor.
	 */
	protected JCChart chart;
	/**
	 * Transient, so a serialized saver comes back writing to a file again.
	 */
	protected transient OutputStream saveParamStream = null;

	/** Parameter names of the trigger actions 0 to 6 */
	static final String[] triggerKeys =
	{
		"rotateTrigger", "zoomTrigger", "translateTrigger", "editTrigger",
		"pickTrigger", "depthTrigger", "customizeTrigger"
	};

	public JCChartHTMLSave(JCChart chart)
	{
		this.chart = chart;
	}

	public OutputStream getSaveParamStream()
	{
		return saveParamStream;
	}

	/**
	 * Sets a stream that saveParams writes to instead of the file.
	 */
	public void setSaveParamStream(OutputStream s)
	{
		saveParamStream = s;
	}

	/**
	 * Writes the chart's parameters to the save stream if one is set,
	 * else to the file.
	 * @param file name of the file
	 */
	public void saveParams(String file)
	{
		OutputStream os = saveParamStream;
		try
		{
			// With no caller stream, the named file is opened here; only this file is closed
			// below, and a caller's stream is flushed but left open.
			if (os == null)
				os = new FileOutputStream(file);
			out = new PrintWriter(os);
			out.println("<APPLET CODE=\"jclass.chart.JCChart.class\" WIDTH="
				+ chart.size().width + " HEIGHT=" + chart.size().height + ">");
			saveChart();
			out.println("</APPLET>");
			out.flush();
			if (os != saveParamStream)
				os.close();
		}
		catch (IOException e)
		{
			// A failed write is printed rather than thrown, and out is still cleared below.
			e.printStackTrace(System.out);
		}
		out = null;
	}

	/**
	 * Writes the parameters of the chart and its regions, under the names
	 * JCChart.loadParams reads; a new chart gives the defaults.
	 */
	protected void saveChart()
	{
		// A freshly built chart supplies the default that is passed alongside each current value.
		JCChart d = new JCChart();

		writeParam("background", chart.getBackground());
		writeParam("foreground", chart.getForeground());
		writeParam("font", JCUtilConverter.fromFont(d.getFont()), JCUtilConverter.fromFont(chart.getFont()));
		writeParam("clipToScreen", d.getClipToScreen(), chart.getClipToScreen());

		for (int i = 0; i < chart.triggers.size(); i++)
		{
			EventTrigger t = (EventTrigger)chart.triggers.elementAt(i);
			// Triggers whose action has no name in triggerKeys are not written.
			if (t.action >= 0 && t.action < triggerKeys.length)
			{
				writeParam(triggerKeys[t.action], JCUtilConverter.fromEnum(t.modifiers,
					JCChart.eventMod_strings, JCChart.eventMod_values));
			}
		}
		writeParam("resetKey", d.getResetKey(), chart.getResetKey());
		writeParam("cancelKey", d.getCancelKey(), chart.getCancelKey());
		writeParam("borderType",
			JCUtilConverter.fromEnum(d.getBorderType(), ChartRegion.border_strings, ChartRegion.border_values),
			JCUtilConverter.fromEnum(chart.getBorderType(), ChartRegion.border_strings, ChartRegion.border_values));
		writeParam("borderWidth", d.getBorderWidth(), chart.getBorderWidth());
		writeParam("allowUserChanges", d.getAllowUserChanges(), chart.getAllowUserChanges());
		writeParam("leftMargin", d.getLeftMargin(), chart.getLeftMargin());
		writeParam("rightMargin", d.getRightMargin(), chart.getRightMargin());
		writeParam("topMargin", d.getTopMargin(), chart.getTopMargin());
		writeParam("bottomMargin", d.getBottomMargin(), chart.getBottomMargin());
		writeParam("doubleBuffer", d.getDoubleBuffer(), chart.getDoubleBuffer());
		writeParam("offset", d.getOffset(), chart.getOffset());

		chart.getFooter().saveParams("footer", this);
		chart.getHeader().saveParams("header", this);
		chart.getLegend().saveParams("legend", this);
		chart.getChartArea().saveParams("chartArea", this);

		ChartDataView[] views = chart.getDataView();
		String[] names = new String[views.length];
		// The first view keeps the name "data" and gets no dataName entry; later views use their
		// own name, or "dataN" when it is empty. For example, views [A, unnamed] are named "data"
		// and "data1".
		for (int i = 0; i < views.length; i++)
		{
			names[i] = "data";
			if (i > 0)
			{
				names[i] = views[i].getName();
				if (names[i] == null || names[i].length() == 0)
					names[i] = "data" + i;
				writeParam("dataName" + i, names[i]);
			}
			views[i].saveParams(names[i], this);
		}

		// a label attached to a point names an index, written as indexNameN
		JCChartLabel[] labels = chart.getChartLabels();
		int indexes = 0;
		// Each label gets the name labelN from its position. An attached label whose view is among
		// this chart's views also gets the next indexN. For example, if only the second of two
		// labels is attached, the output is label2.dataIndex = index1.
		for (int i = 0; labels != null && i < labels.length; i++)
		{
			String name = "label" + (i + 1);
			writeParam("labelName" + (i + 1), name);
			labels[i].saveParams(name, this);
			JCDataIndex di = labels[i].getDataIndex();
			for (int v = 0; di != null && v < views.length; v++)
			{
				if (views[v] == di.getDataView())
				{
					String index = "index" + (++indexes);
					writeParam("indexName" + indexes, index);
					writeParam(index + ".dataView", names[v]);
					writeParam(index + ".series", di.getSeriesIndex());
					writeParam(index + ".point", di.getPoint());
					writeParam(name + ".dataIndex", index);
				}
			}
		}

		writeParam("isBatched", d.getIsBatched(), chart.getIsBatched());
	}
}
