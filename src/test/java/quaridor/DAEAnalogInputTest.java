/*
 * Checks that DAEAnalogInput shows a reading of 512 on a 0 to 5 range as 512 and 2.5, set apart by
 * the texts I(553) and I(551), and that it cuts labels to six characters.
 */
package quaridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DAEAnalogInputTest
{

  @Test
  public void scalesRawValue()
  {
    DAEAnalogInput input = new DAEAnalogInput(null, "in").setMinValue(0).setMaxValue(5).setValue(512);
    assertTrue(input.getValue(), input.getValue().startsWith("512" + I.I_2.I(553) + "2.5" + I.I_2.I(551)));
  }

  @Test
  public void shortensLabelToSixCharacters()
  {
    DAEAnalogInput input = new DAEAnalogInput(null, "in").setLabel("Temperature");
    assertEquals("Temper", input.getLabel());
  }
}
