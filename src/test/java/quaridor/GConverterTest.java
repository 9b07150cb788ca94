/*
 * Checks GConverter's number, flag and text conversions, and its field readers. Out-of-range
 * numbers and pattern mismatches throw NotMatchException and mark the field red, while unparsable
 * numbers and over-long text give null.
 */
package quaridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class GConverterTest
{

  @Test
  public void convertsBinaryAndDecimal()
  {
    assertEquals("6", GConverter.binaryToDecimal("110"));
    // The reversed forms read their digits least significant first, so "011" is 6 and 6 comes back
    // as "011".
    assertEquals("6", GConverter.reversedBinaryToDecimal("011"));
    assertEquals("011", GConverter.reversedDecimalToBinary("6"));
  }

  @Test
  public void convertsFlags()
  {
    assertEquals(Integer.valueOf(1), GConverter.booleanToInteger(true));
    assertFalse(GConverter.integerToBoolean(0));
    assertTrue(GConverter.charToBoolean('a'));
    assertEquals('0', GConverter.booleanToChar(false));
    // A letter counts as a digit here: 'a' gives 10, and as a char it also reads as true.
    assertEquals(Integer.valueOf(10), GConverter.charToInteger('a'));
    assertEquals("1x1", GConverter.stringReplaceCharAt("101", 'x', 1));
    // A delta of 0 demands that the rounding give exactly 2.346.
    assertEquals(2.346, GConverter.roundDoubleToThreeDecimals(2.34567), 0);
  }

  @Test
  public void checksFields() throws Exception
  {
    JTextField field = new JTextField("10");
    // Bounds are inclusive: 10 passes for 1 to 10, while 11 throws.
    assertEquals(Integer.valueOf(10), GConverter.textFieldToInteger(field, 1, 10));
    field.setText("11");
    assertThrows(GConverter.NotMatchException.class, () -> GConverter.textFieldToInteger(field, 1, 10));
    assertEquals(Color.RED, ((LineBorder) field.getBorder()).getLineColor());
    // A second pair of bounds adds a range: 25 is outside 1 to 10 but inside 20 to 30.
    assertEquals(Integer.valueOf(25), GConverter.textFieldToInteger(new JTextField("25"), 1, 10, 20, 30));
    assertEquals(null, GConverter.textFieldToInteger(new JTextField("12a")));
    assertThrows(GConverter.NotMatchException.class,
      () -> GConverter.textFieldToString(new JTextField("ab1"), "[a-z]+"));
    assertEquals(null, GConverter.textFieldToString(new JTextField("abcd"), 1, 3));
  }

  @Test
  public void printsNullMacAsSixBytes()
  {
    String mac = GConverter.getMacString(null);
    assertEquals(GConverter.getMacString(new byte[6]), mac);
    // Six one-byte pieces joined by five I(2460) separators, so a null MAC prints like six zero
    // bytes.
    assertEquals(GConverter.getMacString(new byte[]{0}).length() * 6 + 5 * I.I_2.I(2460).length(), mac.length());
  }
}
