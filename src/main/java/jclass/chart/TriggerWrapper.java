/*
 * Holds five trigger action codes, one per modifier case (normal, shift, control, alt, meta), plus
 * the chart's allow-user-changes flag. setWrapperValues reads each action from the chart's trigger
 * found by findMatchingTrigger, and setPropertyValues writes it back the same way. The keys 0, 1,
 * 2, 8 and 4 must pair with the same fields in both methods. A trigger the chart lacks is read as
 * -1 and skipped on write. toString renders the five actions as quoted names, followed by the
 * unquoted flag.
 */
package jclass.chart;

import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
 * Carries the chart's trigger actions and the allow-user-changes flag
 * as a single value.
 */

public class TriggerWrapper implements Serializable {
    public int norm_action;

    public int shift_action;

    public int ctrl_action;

    public int alt_action;

    public int meta_action;

    public boolean allow;

    public TriggerWrapper() {
    }

    /**
     * Each action string is looked up in the trigger tables, with -1 as the value when it is not
     * found.
     */
    public TriggerWrapper(String ac1, String ac2, String ac3, String ac4, String ac5, boolean b) {
	norm_action = JCUtilConverter.toEnum(ac1, "Trigger", EventTrigger.trigger_strings,
	                                     EventTrigger.trigger_values, -1);
	shift_action = JCUtilConverter.toEnum(ac2, "Trigger", EventTrigger.trigger_strings,
	                                      EventTrigger.trigger_values, -1);
	ctrl_action = JCUtilConverter.toEnum(ac3, "Trigger", EventTrigger.trigger_strings,
	                                     EventTrigger.trigger_values, -1);
	alt_action = JCUtilConverter.toEnum(ac4, "Trigger", EventTrigger.trigger_strings,
	                                    EventTrigger.trigger_values, -1);
	meta_action = JCUtilConverter.toEnum(ac5, "Trigger", EventTrigger.trigger_strings,
	                                     EventTrigger.trigger_values, -1);
	allow = b;
    }

    public boolean equals(Object obj) {
	boolean b = true;

	// All six fields must match; a non-TriggerWrapper argument, including null, is never equal.
	if (obj instanceof TriggerWrapper) {
	    TriggerWrapper t = (TriggerWrapper) obj;

	    if (t.norm_action != norm_action)
		b = false;

	    if (t.shift_action != shift_action)
		b = false;

	    if (t.ctrl_action != ctrl_action)
		b = false;

	    if (t.alt_action != alt_action)
		b = false;

	    if (t.meta_action != meta_action)
		b = false;

	    if (t.allow != allow)
		b = false;
	} else {
	    b = false;
	}

	return b;
    }

    public void setPropertyValues(JCChart c) {
	EventTrigger trig;

	// do the 5 triggers (normal, shift, control, alt, meta)
	trig = c.findMatchingTrigger(0);
	// When the chart has no matching trigger, the stored action is dropped rather than creating a
	// trigger.
	if (trig != null)
	    trig.setAction(norm_action);

	trig = c.findMatchingTrigger(1);
	if (trig != null)
	    trig.setAction(shift_action);

	trig = c.findMatchingTrigger(2);
	if (trig != null)
	    trig.setAction(ctrl_action);

	// The alt action uses key 8 and the meta action key 4, the same pairing as in
	// setWrapperValues.
	trig = c.findMatchingTrigger(8);
	if (trig != null)
	    trig.setAction(alt_action);

	trig = c.findMatchingTrigger(4);
	if (trig != null)
	    trig.setAction(meta_action);

	// do the chart setting
	c.setAllowUserChanges(allow);
    }

    public void setWrapperValues(JCChart c) {
	EventTrigger trig;

	// do the normal trigger
	trig = c.findMatchingTrigger(0);
	// Recording -1 for a missing trigger keeps equals and toString defined. Writing that value
	// back later is harmless because setPropertyValues finds no trigger to update.
	if (trig != null)
	    norm_action = trig.getAction();
	else
	    norm_action = -1;

	// do the shift trigger
	trig = c.findMatchingTrigger(1);
	if (trig != null)
	    shift_action = trig.getAction();
	else
	    shift_action = -1;

	// do the control trigger
	trig = c.findMatchingTrigger(2);
	if (trig != null)
	    ctrl_action = trig.getAction();
	else
	    ctrl_action = -1;

	// do the alt trigger
	trig = c.findMatchingTrigger(8);
	if (trig != null)
	    alt_action = trig.getAction();
	else
	    alt_action = -1;

	// do the meta trigger
	trig = c.findMatchingTrigger(4);
	if (trig != null)
	    meta_action = trig.getAction();
	else
	    meta_action = -1;

	// do the chart setting
	allow = c.getAllowUserChanges();
    }

    public String toString() {
	String s = "";

	s = s + "\"" + JCUtilConverter.fromEnum(norm_action, EventTrigger.trigger_strings,
	                                        EventTrigger.trigger_values) + "\"";
	s = s + ",";
	s = s + "\"" + JCUtilConverter.fromEnum(shift_action, EventTrigger.trigger_strings,
	                                        EventTrigger.trigger_values) + "\"";
	s = s + ",";
	s = s + "\"" + JCUtilConverter.fromEnum(ctrl_action, EventTrigger.trigger_strings,
	                                        EventTrigger.trigger_values) + "\"";
	s = s + ",";
	s = s + "\"" + JCUtilConverter.fromEnum(alt_action, EventTrigger.trigger_strings,
	                                        EventTrigger.trigger_values) + "\"";
	s = s + ",";
	s = s + "\"" + JCUtilConverter.fromEnum(meta_action, EventTrigger.trigger_strings,
	                                        EventTrigger.trigger_values) + "\"";
	s = s + ",";
	// The boolean is appended bare, as true or false, unlike the quoted action names before it.
	s = s + allow;

	return s;
    }
}
