/*
 * Checks that DAERelay.setType sets only its own group's need-update flag on the controller. With
 * a null controller, only the type changes.
 */
package quaridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DAERelayTest
{

  @Test
  public void setTypeFlagsItsGroup()
  {
    DAEController controller = new DAEController(null, "127.0.0.1", 161, "private");
    new DAERelay(controller, DAEController.relayGroup.P3, "p3").setType(DAERelay.InputWithPullUp);
    assertTrue(controller.p3NeedUpdate);
    // The P5 flag keeps its false default when a P3 relay changes type.
    assertFalse(controller.p5NeedUpdate);
    new DAERelay(controller, DAEController.relayGroup.P5, "p5").setType(DAERelay.InputWithPullDown);
    assertTrue(controller.p5NeedUpdate);
  }

  @Test
  public void setTypeWithoutSenderOnlyChangesType()
  {
    DAERelay relay = new DAERelay(null, DAEController.relayGroup.P3, "p3");
    relay.setType(DAERelay.InputWithPullDown);
    assertEquals(DAERelay.InputWithPullDown, relay.getType());
  }
}
