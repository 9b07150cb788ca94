/*
 * Holds the settings and latest raw reading of one analog input and turns that reading into
 * display text. A caller stores a raw reading with setValue. getValue then scales it linearly from
 * 0..1024 into the minValue..maxValue range and joins the raw value, the scaled value and the
 * shortened label. Only description, minValue, maxValue and label are serialized. Mode,
 * thresholds, reading and the inverted flag are transient, so after deserialization they are null
 * instead of their initial values. Setters return this so calls can be chained.
 */
package quaridor;

import I.I_2;

import java.io.Serializable;

public class DAEAnalogInput implements Serializable
{

  //modes
  public static final transient Integer None = 0;
  public static final transient Integer Low = 1;
  public static final transient Integer High = 2;
  public static final transient Integer LowHigh = 3;
  public static final transient Integer Acc = 4;

  private static final long serialVersionUID = 6055771714327957771L;

  private transient Integer mode = None;
  private transient Integer lowThreshold = 0;
  private transient Integer highThreshold = 1023;
  private transient Double lowThresholdVolts = 0.0;
  private transient Double highThresholdVolts = 0.0;
  /**
   * Raw reading; it is null until setValue is called, and getValue needs it set.
   */
  private transient Integer m_value;


  private String description;

  private transient Boolean inverted = false;

  private Integer minValue =0;
  /**
   * Upper end of the scaled range; with min 0 and max 1024 the scaled value equals the raw
   * reading.
   */
  private Integer maxValue = 1024;

  private String label = I_2.I(562);


  DAEAnalogInput(DAEController sender,String description)
  {
      super();
      this.description=description;
  }

  public Integer getMode() {
    return mode;
  }

  public DAEAnalogInput setMode(Integer mode) {
    this.mode = mode;
    return this;
  }

  public Integer getLowThreshold() {
    return lowThreshold;
  }

  /**
   * Explicit null check, so a null threshold fails here instead of being stored.
   */
  public DAEAnalogInput setLowThreshold(Integer lowThreshold) {
    if(lowThreshold == null)
      throw new NullPointerException();
    this.lowThreshold = lowThreshold;
    return this;
  }

  public Integer getHighThreshold() {
    return highThreshold;
  }

  public DAEAnalogInput setHighThreshold(Integer highThreshold) {
    if(highThreshold == null)
      throw new NullPointerException();
    this.highThreshold = highThreshold;
    return this;
  }

  public Double getLowThresholdVolts() {
    return lowThresholdVolts;
  }

  public DAEAnalogInput setLowThresholdVolts(Double lowThresholdVolts) {
    this.lowThresholdVolts = lowThresholdVolts;
    return this;
  }

  public Double getHighThresholdVolts() {
    return highThresholdVolts;
  }

  public DAEAnalogInput setHighThresholdVolts(Double highThresholdVolts) {
     this.highThresholdVolts = highThresholdVolts;
    return this;
  }

  /**
   * Scales the raw reading as raw*(max-min)/1024+min; for raw 512, min 0 and max 5 this gives
   * 512*5/1024 = 2.5. GConverter rounds the scaled value to three decimals before it is appended.
   * If no reading was set, unboxing m_value throws NullPointerException on the first line.
   */
  public String getValue() {
      Double valueDouble = m_value.doubleValue();
      Double maxDouble = maxValue.doubleValue();
      Double minDouble = minValue.doubleValue();
      Double value = 0.0;
      try
      {
        value = (valueDouble*(maxDouble - minDouble)/1024.0) + minDouble;
      }catch(NullPointerException e)
      {
          maxValue = 1024;
          minValue = 0;
          return I_2.I(541)
              +GConverter
                .roundDoubleToThreeDecimals(value)
              +I_2.I(551)
              + this.getLabel();
      }
    return ""+m_value+I_2.I(553)
            +GConverter
              .roundDoubleToThreeDecimals(value)
            +I_2.I(551)
            +this.getLabel();
  }

  /**
   * Null-safe read that returns 0.0 when the low volts threshold is null, for example after
   * deserialization or after setLowThresholdVolts(null).
   */
  public Double getLowVolts()
  {
    return lowThresholdVolts!=null? lowThresholdVolts: 0.0;
  }

  public Double getHighVolts()
  {
    return highThresholdVolts!=null? highThresholdVolts: 0.0;
  }


  public DAEAnalogInput setValue(Integer value) {
    this.m_value = value;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public DAEAnalogInput setDescription(String description) {
    this.description = description;
    return this;
  }


  public Boolean isInverted() {
    return inverted;
  }

  public DAEAnalogInput setInverted(Boolean inverted) {
    this.inverted = inverted;
    return this;
  }

  public Integer getMinValue() {
    return minValue;
  }

  public DAEAnalogInput setMinValue(Integer minValue) {
    try {
      this.minValue = minValue;
    }catch (NullPointerException e)
    {
      this.minValue = 0;
    }
    return this;
  }

  public Integer getMaxValue() {
    return maxValue;
  }

  public DAEAnalogInput setMaxValue(Integer maxValue) {
    try
    {
      this.maxValue = maxValue;
    }
    catch (NullPointerException e)
    {
      this.maxValue = 0;
    }
    return this;
  }

  /**
   * Short form capped at six characters, so "Temperature" becomes "Temper"; getFullLabel returns
   * the whole label.
   */
  public String getLabel() { if(label.length()>6) return label.substring(0,6); return label; }

  public String getFullLabel() { return label; }

  public DAEAnalogInput setLabel(String label) {
    this.label = label;
    return this;
  }
}
