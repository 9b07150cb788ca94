/*
 * Holds an IPv4 address as four integer octets, each set through chainable setters that reject
 * values outside 0 to 255. The String constructor splits the text and passes the parts in order to
 * the String overloads of first, second, third and fourth. Each of these parses through GConverter
 * and delegates to its int twin. The no-argument constructor leaves every octet at 0. The two
 * inner exception classes are non-static, so each instance belongs to an enclosing IP.
 */
package quaridor;

import I.I_2;

public class IP {
    
    private int firstByte;
    private int secondByte;
    private int thirdByte;
    private int fourthByte;

    public IP(String ip_address) throws IPOutOfRangeException, IPNoValidAddressException{
        
        // A null argument is rejected here, before the try, so it surfaces as NullPointerException
        // rather than being turned into IPOutOfRangeException below.
        if (ip_address == null){
            throw new NullPointerException();
        }
        try {
            // split takes a regular expression. Input with fewer than four parts makes ip[3] throw
            // ArrayIndexOutOfBoundsException, which becomes IPOutOfRangeException; parts after the
            // fourth are never read.
            String[] ip = ip_address.split(I_2.I(7022));
            // Setters run left to right, so octets before a failing one are already assigned when
            // the constructor throws.
            this.first(ip[0]).second(ip[1]).third(ip[2]).fourth(ip[3]);
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new IPOutOfRangeException();
        }
        
    }
    
    public IP(){
        
    }
    
    
    public IP first(int address) throws IPOutOfRangeException{
        // Both bounds are inclusive: 255 is stored, while 256 or -1 throws.
        if (address < 0 || address > 255){
            throw new IPOutOfRangeException();
        }
        this.firstByte = address;
        return this;
    }
    
    public IP first(String address) throws IPOutOfRangeException, IPNoValidAddressException{
       try{
        // Only parse failures become IPNoValidAddressException; a number that parses but lies
        // outside 0 to 255 still escapes as IPOutOfRangeException from the int setter.
        return this.first(GConverter.stringToInteger(address).intValue());
       }catch(NumberFormatException e){
           throw new IPNoValidAddressException();
       }
    }

    
    public IP second(int address) throws IPOutOfRangeException{
        if (address < 0 || address > 255)
            throw new IPOutOfRangeException();
        this.secondByte = address;
        return this;
        
    }
    public IP second(String address) throws IPOutOfRangeException, IPNoValidAddressException{
            try{
        return this.second(GConverter.stringToInteger(address).intValue());
         }catch(NumberFormatException e){
           throw new IPNoValidAddressException();
       }
        
    }

    
    public IP third(int address) throws IPOutOfRangeException{
        if (address < 0 || address > 255){
            throw new IPOutOfRangeException();
        }
        this.thirdByte = address;
        return this;
    }
    
    
    public IP third(String address) throws IPOutOfRangeException, IPNoValidAddressException{
        try{
        return this.third(GConverter.stringToInteger(address).intValue());
         }catch(NumberFormatException e){
           throw new IPNoValidAddressException();
       }
        
    }

    
    public IP fourth(int address) throws IPOutOfRangeException{
        if (address < 0 || address > 255){
            throw new IPOutOfRangeException();
        }
        this.fourthByte = address;
        return this;
    }
    
    
    public IP fourth(String address) throws IPOutOfRangeException, IPNoValidAddressException{
        try{
        return this.fourth(GConverter.stringToInteger(address).intValue());
        }catch(NumberFormatException e){
           throw new IPNoValidAddressException();
       }
    }


     public String getIP(){
        // Builds the text from the raw ints with Integer.toString, whereas the no-argument getters
        // below go through GConverter.integerToString.
        return Integer.toString(this.firstByte) + I_2.I(1155) + Integer.toString(this.secondByte) 
                + I_2.I(1155) + Integer.toString(this.thirdByte) + I_2.I(1155) + Integer.toString(this.fourthByte);
    }
     
     /**
      * The no-argument overloads of first to fourth read an octet as text; the same names with an
      * argument write it.
      */
     public String first(){
         return GConverter.integerToString(this.firstByte);
     }
     
     public String second(){
         return GConverter.integerToString(this.secondByte);
     }
     
     public String third(){
         return GConverter.integerToString(this.thirdByte);
     }
     
     public String fourth(){
         return GConverter.integerToString(this.fourthByte);
     }
     
     
     @Override
     public String toString(){
         return this.getIP();
     }
     
     /**
      * Raised for an octet outside 0 to 255 and, from the String constructor, for input that
      * cannot be split into four parts.
      */
     public class IPOutOfRangeException extends Exception{
         
         public IPOutOfRangeException (){
             super(I_2.I(7002));
         }         
     }
     
      /**
       * Raised by the String setters when GConverter reports a NumberFormatException.
       */
      public class IPNoValidAddressException extends Exception{
         
         public IPNoValidAddressException(){
             super(I_2.I(7025));
         }         
     }
    
}
