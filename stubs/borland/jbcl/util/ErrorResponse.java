/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.util;

/**
 * The answer a listener gives to an error; this stand-in only needs the type.
 */
public class ErrorResponse
{
}
