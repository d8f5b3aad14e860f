/* Stand-in for the page framework: the error of a page cycle; the page server answers it with 500. */
package com.i2.ui.excalibur;

public class ExcaliburException extends Exception
{
  public ExcaliburException(Exception cause)
  {
    super(cause.getMessage(), cause);
  }

  public ExcaliburException(Exception cause, String message)
  {
    super(message, cause);
  }
}
