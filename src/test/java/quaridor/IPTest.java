/*
 * Checks that IP builds an address from four parts and prints them joined by I(1155), and that it
 * refuses parts outside 0 to 255, parts that are not numbers, and one-part text.
 */
package quaridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class IPTest
{

  @Test
  public void buildsFromBytes() throws Exception
  {
    IP ip = new IP().first(10).second(0).third(255).fourth(7);
    assertEquals("255", ip.third());
    assertEquals(ip.getIP(), ip.toString());
    assertEquals("10" + I.I_2.I(1155) + "0" + I.I_2.I(1155) + "255" + I.I_2.I(1155) + "7", ip.toString());
  }

  @Test
  public void rejectsOutOfRangeAndNonNumbers()
  {
    assertThrows(IP.IPOutOfRangeException.class, () -> new IP().first(256));
    assertThrows(IP.IPOutOfRangeException.class, () -> new IP().fourth(-1));
    assertThrows(IP.IPNoValidAddressException.class, () -> new IP().second("x"));
    assertThrows(IP.IPOutOfRangeException.class, () -> new IP("10"));
  }
}
