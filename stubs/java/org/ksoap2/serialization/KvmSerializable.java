/*
 * Stand-in for ksoap2-android's KvmSerializable: an object whose numbered, named properties go on
 * the wire as child elements.
 */
package org.ksoap2.serialization;

/**
 * ksoap2 names properties via getPropertyInfo instead.
 */
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	/** The element name of the property at index. */
	String getPropertyName(int index);
}
