/*
 * Checked exception for a lookup that found nothing, and each constructor stores a MobilityObject
 * describing the target. The identifier constructors build a MobilityObject(false) and put the
 * identifier in its inner text. The (String, int) form keeps just the message, and
 * GenericCheckpoint uses it for its timeout error.
 */
package com.plugin.mobility.exceptionhandlers;

import com.plugin.mobility.object.MobilityObject;

public class ObjectNotFoundException extends Exception{
    MobilityObject object;
	private static final long serialVersionUID = -8964044945299185497L;
	
	public ObjectNotFoundException(MobilityObject object)
	{
		super("Object not found");
		this.object = object;
	}
	
	public ObjectNotFoundException(String objectIdentifier)
	{
		super("Object not found by identifier '"+objectIdentifier+"'");
		this.object = new MobilityObject(false);
		this.object.getInnerText().setValue(objectIdentifier);
	}
	
	public ObjectNotFoundException(String message, String objectIdentifier)
	{
		super(message);
		this.object = new MobilityObject(false);
		this.object.getInnerText().setValue(objectIdentifier);
	}
    public ObjectNotFoundException(String Message, int num)
    {
        super(Message);
        this.object = new MobilityObject(false);
    }
}
