/*
 * Static helpers that convert between strings, numbers, booleans, bit strings and Swing text
 * fields. The field helpers first reset the field's border to that of a new JTextField. They set a
 * red line border when the value fails a check, so the border reflects the latest check. Depending
 * on the method, a failure is reported either as null or as a NotMatchException.
 */
package quaridor;

import I.I_2;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class GConverter
{

  public static String binaryToDecimal(String binary)
  {
    return Integer.toString(Integer.parseInt(binary, 2));
  }

  /**
   * Reads the bit string least significant bit first: "011" is reversed to "110", giving "6".
   */
  public static String reversedBinaryToDecimal(String binary)
  {
    return Integer.toString(Integer.parseInt(reverseString(binary), 2));
  }

  /**
   * Inverse of reversedBinaryToDecimal: "6" gives "110" and then "011"; non-numeric text throws
   * NumberFormatException.
   */
  public static String reversedDecimalToBinary(String decimal)
  {
    return reverseString(Integer.toBinaryString(stringToInteger(decimal)));
  }

  public static String reverseString(String s)
  {
    return new StringBuilder(s).reverse().toString();
  }

  /**
   * A null argument throws NullPointerException when it is unboxed.
   */
  public static Integer booleanToInteger(Boolean aBoolean)
  {
    if(!aBoolean)
      return 0;
    return 1;
  }

  /**
   * Only positive values map to true; 0 and negative values give false.
   */
  public static Boolean integerToBoolean(Integer i)
  {
    if(i > 0)
      return true;
    return false;
  }

  public static String integerToString(Integer i)
  {
    return String.valueOf(i);
  }

  /**
   * Any character other than '0' counts as true, letters included.
   */
  public static Boolean charToBoolean(char enteredChar)
  {
    return enteredChar != '0';
  }

  public static char booleanToChar(Boolean aBoolean)
  {
    return aBoolean ? '1' : '0';
  }

  /**
   * Character.getNumericValue gives -1 for characters with no numeric value and 10 to 35 for
   * letters, so 'a' gives 10.
   */
  public static Integer charToInteger(char enterChar)
  {
    return Character.getNumericValue(enterChar);
  }

  /**
   * Casts to a character code, not a digit: 65 gives 'A', and 1 does not give '1'.
   */
  public static char integerToChar(int position)
  {
    return (char) position;
  }

  public static Integer stringToInteger(String string)
  {
    return Integer.parseInt(string);
  }

  public static Double stringToDouble(String string)
  {
    return Double.parseDouble(string);
  }

  /**
   * Rounds to three decimals: 2.34567 * 1000 = 2345.67, which rounds to 2346 and divides back to
   * 2.346.
   */
  public static Double roundDoubleToThreeDecimals(Double value)
  {
    return ((double) Math.round(value * 1000) / 1000);
  }


  /**
   * Returns null instead of throwing when the text is not an integer, for example "" or "12a".
   */
  public static Integer textFieldToInteger(JTextField textField)
  {
    try
    {
      textField.setBorder(new JTextField(null).getBorder());
      return GConverter.stringToInteger(textField.getText());
    }
    catch(NumberFormatException e)
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
      return null;
    }
  }

  /**
   * Bounds are inclusive, so with min 1 and max 10 both 1 and 10 pass. An out-of-range value is
   * thrown as NumberFormatException, so the same catch marks the field red and rethrows it as
   * NotMatchException.
   */
  public static Integer textFieldToInteger(JTextField textField, Integer min, Integer max)
    throws NotMatchException
  {
    try
    {
      textField.setBorder(new JTextField(null).getBorder());
      Integer value = GConverter.stringToInteger(textField.getText());
      if(value < min || value > max)
        throw new NumberFormatException(I_2.I(7056)
          +min
          +I_2.I(7079)
          +max
          +I_2.I(7123));
      return value;
    }
    catch(NumberFormatException e)
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
      throw new NotMatchException();
    }
  }

  /**
   * Accepts a value inside either inclusive range: with 1..10 and 20..30, 25 passes and 15 fails.
   */
  public static Integer textFieldToInteger(JTextField textField, Integer min1, Integer max1,
                                           Integer min2, Integer max2) throws NotMatchException
  {


    try
    {
      textField.setBorder(new JTextField(null).getBorder());
      Integer value = GConverter.stringToInteger(textField.getText());
      if((value < min1 || value > max1) && (value < min2 || value > max2))
        throw new NumberFormatException(I_2.I(7056)
          +min1
          +I_2.I(7079)
          +max1
          +I_2.I(7119)
          +min2
          +I_2.I(7079)
          +max2
          +I_2.I(7123));
      return value;
    }
    catch(NumberFormatException e)
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
      throw new NotMatchException();
    }
  }

  public static void integerToTextField(Integer i, JTextField textField)
  {
    textField.setText(integerToString(i));
  }

  /**
   * The text is set whatever the value; only the border shows whether it lies in min..max.
   */
  public static void integerToTextField(Integer i, JTextField textField, Integer min, Integer max)
  {
    textField.setText(integerToString(i));
    try
    {
      textField.setBorder(new JTextField(null).getBorder());
      if(i < min || i > max)
        throw new NumberFormatException(I_2.I(7056)+min+I_2.I(7079)+max+I_2.I(7085));

    }
    catch(NumberFormatException e)
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
    }
  }

  /**
   * Checks the string's length, not its content, and always shows the text.
   */
  public static void stringToTextField(String s, JTextField textField, Integer min, Integer max)
  {
    textField.setText(s);
    try
    {
      textField.setBorder(new JTextField(null).getBorder());
      if(s.length() < min || s.length() > max)
        throw new StringIndexOutOfBoundsException(I_2.I(7095)
          +min
          +I_2.I(7079)
          + max
          +I_2.I(7085));

    }
    catch(StringIndexOutOfBoundsException e)
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
    }
  }

  /**
   * String.matches needs the whole text to match the regex, not just part of it.
   */
  public static String textFieldToString(JTextField textField, String regex) throws NotMatchException
  {
    String value = textField.getText();
    if(value.matches(regex))
    {
      textField.setBorder(new JTextField(null).getBorder());
      return value;
    }
    else
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
      throw new NotMatchException();
    }

  }

  /**
   * On a mismatch the field keeps its previous text and only turns red.
   */
  public static void stringToTextField(String s, JTextField textField, String regex) throws NotMatchException
  {
    if(s.matches(regex))
    {
      textField.setBorder(new JTextField(null).getBorder());
      textField.setText(s);
    }
    else
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
      throw new NotMatchException();
    }

  }

  /**
   * Returns null when the length is outside min..max.
   */
  public static String textFieldToString(JTextField textField, Integer min, Integer max)
  {
    try
    {
      textField.setBorder(new JTextField(null).getBorder());
      String string = textField.getText();
      if(string.length() < min || string.length() > max)
        throw new StringIndexOutOfBoundsException(I_2.I(7056)+min+I_2.I(7079)+max+I_2.I(7085));
      return string;
    }
    catch(StringIndexOutOfBoundsException e)
    {
      textField.setBorder(BorderFactory.createLineBorder(Color.RED));
      return null;
    }
  }

  public static void ipToTextFields(IP ip, JTextField firstField, JTextField secondField, JTextField thirdField, JTextField fourthField)
  {
    firstField.setBorder(new JTextField(null).getBorder());
    secondField.setBorder(new JTextField(null).getBorder());
    thirdField.setBorder(new JTextField(null).getBorder());
    fourthField.setBorder(new JTextField(null).getBorder());
    firstField.setText(ip.first());
    secondField.setText(ip.second());
    thirdField.setText(ip.third());
    fourthField.setText(ip.fourth());
  }


  private static final byte[] NULL_MAC = new byte[]{0, 0, 0, 0, 0, 0};

  /**
   * A null address prints as six zero bytes. The separator goes only between bytes, and 0x00FF &
   * macByte turns a signed byte such as -1 into 255 before formatting.
   */
  public static String getMacString(byte[] mac)
  {
    StringBuilder macString = new StringBuilder(17);
    boolean first = true;
    if(null == mac)
      mac = NULL_MAC;
    for(byte macByte : mac)
    {
      if(!first)
      {
        macString.append(I_2.I(2460));
      }
      else
      {
        first = false;
      }
      macString.append(String.format(I_2.I(7051), 0x00FF & macByte));
    }
    return macString.toString();
  }

  public static String textFieldToString(JTextField textField)
  {
    return textField.getText();
  }


  /**
   * Throws StringIndexOutOfBoundsException when position is negative or not less than the string's
   * length.
   */
  public static String stringReplaceCharAt(String string, char newChar, Integer position)
  {
    StringBuilder stringBuilder = new StringBuilder(string);
    stringBuilder.setCharAt(position, newChar);
    return stringBuilder.toString();
  }


  /**
   * Checked exception without a message, thrown when a field check fails.
   */
  public static class NotMatchException extends Exception
  {
  }

}
