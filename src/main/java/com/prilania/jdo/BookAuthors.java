/*
 * Holds one author's id and name as text. BookInfoItem keeps a list of these for each book, and
 * because both are Serializable they serialize together.
 */
package com.prilania.jdo;

import java.io.Serializable;

/**
 * One author of a book: id and name.
 */
public class BookAuthors implements Serializable {
	String authorId;
	String authorName;

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
}
