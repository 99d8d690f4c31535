package org.w3c.dom;

/**
 * DOMException is used to report operational errors through exceptions;
 * {@code code} holds the exception code.
 */
public class DOMException extends RuntimeException {
  /**
   * This field is public and mutable, so callers read and set the code directly.
   */
  public short code;
}
