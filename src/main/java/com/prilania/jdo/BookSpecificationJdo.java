package com.prilania.jdo;

/**
 * Book specification. The specification is read into name/value maps, so this holds nothing.
 */
public class BookSpecificationJdo {
}
