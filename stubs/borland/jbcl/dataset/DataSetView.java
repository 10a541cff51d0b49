/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

/**
 * A filtered or sorted view of a data set; this stand-in only needs the type.
 */
public class DataSetView extends DataSet
{
}
