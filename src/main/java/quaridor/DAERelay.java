/*
 * Describes one relay or pin with a direction type and tells its owning controller that a group
 * needs updating when the type changes. New relays start as Output (-1). sender and working are
 * transient, so after deserialization they are null.
 */
package quaridor;

import java.io.Serializable;

public class DAERelay implements Serializable {

  private static final long serialVersionUID = 7831239037479975283L;

  private Integer type;

  private String relayDescription="";
  public transient DAEController sender;
  private transient Boolean working = false;
  public DAEController.relayGroup group;

  //types
  public static final Integer Output = -1;
  public static final Integer InputWithPullUp = 0;
  public static final Integer InputWithPullDown = 1;


  public DAERelay(DAEController sender, DAEController.relayGroup group, String description){
    this.relayDescription=description;
    this.type=Output;
    this.sender=sender;
    this.group = group;
  }

  public String getRelayDescription() {
    return relayDescription;
  }

  public void setRelayDescription(String relayDescription) {
    this.relayDescription = relayDescription;
  }

  public Boolean isWorking() {
    return working;
  }

  public void setWorking(Boolean working) {
    this.working = working;
  }

  public Integer getType() {
    return type;
  }

  /**
   * Stores the type first, then flags the P3 or P5 group on the sender. A NullPointerException
   * from a null sender is swallowed, so the type still changes but no flag is set.
   */
  public void setType(Integer type)
  {
      this.type = type;
        try
        {
            if(group==DAEController.relayGroup.P3)
                sender.setP3NeedUpdate(true);
            if(group == DAEController.relayGroup.P5)
                sender.setP5NeedUpdate(true);
        }
        catch(NullPointerException e)
        {

        }
  }

}
