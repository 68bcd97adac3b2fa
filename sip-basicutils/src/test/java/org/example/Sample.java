/*
 * A serializable JAXB root whose private fields JAXB binds directly. It covers a string, an int,
 * an array, a list and a nested Sample.
 */
package org.example;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** A caller's own value type, outside com.evvador. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Sample implements Serializable {
	private String name;
	private int count;
	private String[] tags;
	private List<String> notes;
	private Sample part;

	/**
	 * JAXB needs this no-argument constructor to build instances when reading.
	 */
	public Sample() {
	}

	public Sample(String name, int count, String[] tags, List<String> notes, Sample part) {
		this.name = name;
		this.count = count;
		this.tags = tags;
		this.notes = notes;
		this.part = part;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String[] getTags() { return tags; }
	public void setTags(String[] tags) { this.tags = tags; }
	public List<String> getNotes() { return notes; }
	public void setNotes(List<String> notes) { this.notes = notes; }
	public Sample getPart() { return part; }
	public void setPart(Sample part) { this.part = part; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Sample)) {
			return false;
		}
		Sample s = (Sample) o;
		// This instance's name and notes must be non-null. Tags are compared by content through
		// Arrays.equals, and a null part matches only a null part.
		return name.equals(s.name) && count == s.count && Arrays.equals(tags, s.tags) && notes.equals(s.notes)
				&& (part == null ? s.part == null : part.equals(s.part));
	}

	@Override
	public int hashCode() {
		// Hashing on count alone agrees with equals, since equal Samples always have equal counts.
		return count;
	}
}
