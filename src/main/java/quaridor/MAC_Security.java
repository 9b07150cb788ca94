/*
 * Decides whether the program may run for a device identified by a MAC-style chip ID. CanWeUseIt
 * first looks for a local license file tied to that ID and to this host, user and system
 * properties; if it matches, it returns at once. Otherwise it sends the ID, TripleDES-encrypted,
 * to a remote URL and decrypts the reply. When that reply matches neither failure code, it writes
 * a local file so later checks stay offline. encrypt and decrypt rebuild the key spec, factory and
 * cipher on every call and store them in shared instance fields, so an instance must not be used
 * from several threads at once.
 */
package quaridor;

import I.I_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.codec.binary.Base64;

public class MAC_Security {

    private static final String UNICODE_FORMAT = "UTF8";
    public static final String DESEDE_ENCRYPTION_SCHEME = "TripleDES";
    private KeySpec ks;
    private SecretKeyFactory skf;
    private Cipher cipher;
    byte[] arrayBytes;
    private String myEncryptionScheme;
    SecretKey key;
    // REMOTE CHECK
    String static_key_encode = I_2.I(6608);
    /**
     * Sent in clear at the front of each request, and interleaved with static_key_encode to form
     * that request's key.
     */
    String dinamyc_key_encode = I_2.I(6633);
    String static_key_decode = I_2.I(6666);
    /**
     * Filled from the last 32 characters of each remote reply and interleaved with
     * static_key_decode to decrypt that reply.
     */
    String dinamyc_key_decode;
    String no_answer = I_2.I(6691);

    /**
     * Holds the most recent decrypted reply from checkChipIDinDB.
     */
    String decoded_info;
    
    // LOCAL LICENSE FILE
    String file_key1 = I_2.I(6724);
    String file_key3 = I_2.I(6749);
    String file_key4 = I_2.I(6774);
    String file_key5 = I_2.I(6799);
    String file_key6 = I_2.I(6824);
    String file_key7 = I_2.I(6849);
    
    
    
    ArrayList singleAddress_read = new ArrayList();
    ArrayList singleAddress_write = new ArrayList();


    
    
    MAC_Security() {    
    }

    
    // Interleaves the characters of both keys: even positions from key1, odd positions from key2
    private String generateKey(String key1, String key2, int len){
        
        String _key_generated = "";
        
        for (int i=0;i<len;i++){
            if ((i % 2) == 0){
                // Both keys need at least len characters, or charAt throws
                // StringIndexOutOfBoundsException. Example: key1 "ABCD", key2 "wxyz", len 4 gives
                // "AxCz". Callers pass 24 to match the 24-byte minimum of DESedeKeySpec.
                _key_generated += key1.charAt(i);
            }else{
                _key_generated += key2.charAt(i);
            }
        }
        
        
        
        return _key_generated;
        
    }    
    
    
    public String CanWeUseIt(String chipID){
        
        // Drops the separators of the MAC address
        String chipID_itself = chipID.substring(0, 2) + chipID.substring(3, 5) + chipID.substring(6, 8) + chipID.substring(9, 11) + chipID.substring(12, 14) + chipID.substring(15, 17);
        
        if ((Boolean) CheckForLicenseFile(chipID_itself, I_2.I(6601)))
            return I_2.I(2479);
        
        
        String time_stamp = getCurrentTime();
        
        // The time is hashed before it is sent, so the server receives the 12-character ID
        // followed by 32 hex characters.
        String verify = checkChipIDinDB(chipID_itself, getMD5(time_stamp));
        
        if (verify.equalsIgnoreCase(I_2.I(6513))){
        
            return I_2.I(528);
            
        }else if (verify.equalsIgnoreCase(I_2.I(6569))){
        
            // IO ERROR EXCEPTION
            return I_2.I(6606);
        }else{
        
            // The boolean from createLicenseFile is not checked, so this branch returns the same
            // value whether or not the file was written.
            this.createLicenseFile(chipID_itself, I_2.I(6601));
            return I_2.I(1171);
            
            
        }  
        
    }
    
    
    public String checkChipIDinDB(String chipID_itself, String time_stamp){
        
        String result, line;
        URL url;
        
        
        try {
            // The query is the dynamic encode key followed by the Base64 ciphertext, URL-encoded
            // as one string. encrypt reports its own failures as a return value, so these catches
            // cover URL building and encoding.
            url = new URL(I_2.I(6534) +
                        URLEncoder.encode(dinamyc_key_encode + this.encrypt((chipID_itself + time_stamp), generateKey(static_key_encode, dinamyc_key_encode, 24)), I_2.I(6528)));
        } catch (UnsupportedEncodingException ex) {
           return I_2.I(6569);
        } catch (Exception ex) {
            return I_2.I(6569);
        }
        
        BufferedReader variable;
        
        try {
            variable = new BufferedReader(new InputStreamReader(url.openStream()));
            result = "";
        } catch (IOException ex) {
            return I_2.I(6569);
        }
        
        try {
            // Lines are joined without separators, so the markers searched below must not rely on
            // line breaks.
            while ((line = variable.readLine()) != null) {
                result += line;
            }
        } catch (IOException ex) {
            return I_2.I(6519);
        }
        
        try {
            variable.close();
        } catch (IOException ex) {
           return I_2.I(6519);
        }
        
        // Keeps the text from 6 characters past the start of the first start marker up to the end
        // marker.
        result = result.substring(result.indexOf(I_2.I(6586)) + 6, result.indexOf(I_2.I(6593)));
        
        
        // The last 32 characters of the answer carry the dynamic key
        dinamyc_key_decode = result.substring(result.length() - 32,result.length());
        // What remains before the trailing 32-character key is the Base64 ciphertext.
        result = result.substring(0, result.length() - 32);
        
        try {
            // decrypt returns I_2.I(6513) on a cipher or padding failure rather than throwing, so
            // this catch only covers key-setup errors.
            this.decoded_info = this.decrypt(result, generateKey(static_key_decode, dinamyc_key_decode, 24));
        } catch (Exception ex) {
            return I_2.I(6513);
        }
        
        // A reply that decrypts to the no_answer text gets the same result as a failed decryption.
        if (decoded_info.equalsIgnoreCase(no_answer)){
        
            return I_2.I(6513);
            
        }else{
            
            try {
                // Decrypts the same ciphertext again and returns the plaintext, which CanWeUseIt
                // compares with its two known codes.
                return this.decrypt(result, generateKey(static_key_decode, dinamyc_key_decode, 24));
            } catch (Exception ex) {
                return I_2.I(6513);
            }
            
        }
        
    }

    
    
        
    public String getMD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance(I_2.I(6524));
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across machines.
            byte[] array = md.digest(md5.getBytes());
  
            
            // BigInteger drops leading zero digits: a digest whose first byte is 0x0f gives 31 hex
            // characters, which the loop pads back to 32.
            md5 = new BigInteger(1, array).toString(16);
            
            while (md5.length() < 32) { md5 = I_2.I(1171) + md5; }

            
            return(md5);
            
            
        } catch (NoSuchAlgorithmException e) {
          throw new RuntimeException(e);
        }
    }
    
    private String encrypt(String unencryptedString, String key) {
        
        String encryptedString = null;
        
	try {
            // Cipher.getInstance with only an algorithm name uses the provider's default mode and
            // padding, which decrypt must match; both methods use the same name.
            myEncryptionScheme = I_2.I(6498);
            arrayBytes = key.getBytes(I_2.I(6508));
            ks = new DESedeKeySpec(arrayBytes);
            skf = SecretKeyFactory.getInstance(myEncryptionScheme);
            cipher = Cipher.getInstance(myEncryptionScheme);
            this.key = skf.generateSecret(ks);
            cipher.init(Cipher.ENCRYPT_MODE, this.key);
            byte[] plainText = unencryptedString.getBytes(I_2.I(6508));
            byte[] encryptedText = cipher.doFinal(plainText);
            encryptedString = new String(Base64.encodeBase64(encryptedText));
        } catch (Exception e) {
            // Failures return I_2.I(6519) in place of ciphertext instead of throwing, so the catch
            // blocks around callers do not see them.
            encryptedString = I_2.I(6519);
        }
        
	return encryptedString;
    }
    
   
    private String decrypt(String encryptedString, String key) throws Exception{
        
        // Setup before the try propagates its exceptions to the caller; only cipher and Base64
        // errors are turned into the I_2.I(6513) result.
        myEncryptionScheme = I_2.I(6498);
        arrayBytes = key.getBytes(I_2.I(6508));
        ks = new DESedeKeySpec(arrayBytes);
        skf = SecretKeyFactory.getInstance(myEncryptionScheme);
        cipher = Cipher.getInstance(myEncryptionScheme);
        this.key = skf.generateSecret(ks);
        String decryptedText = null;
        
        try{
            cipher.init(Cipher.DECRYPT_MODE, this.key);
            byte[] encryptedText = Base64.decodeBase64(encryptedString);
            byte[] plainText = cipher.doFinal(encryptedText);
            // Decodes with the default charset, while encrypt encodes with the charset named by
            // I_2.I(6508).
            decryptedText = new String(plainText);
        }catch(Exception ex){
            decryptedText = I_2.I(6513);
        }
        
	return decryptedText;
    }    
   
   // Shuffles the characters of the key into a random string of the same length
   private String generateRandomString(String key) {
        
        char[] chars = key.toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        
        for (int i = 0; i < chars.length; i++) {
            // Each character is drawn independently and may repeat, so the result keeps the key's
            // length (and the DESede key length) but differs on every call and cannot be rebuilt
            // when reading.
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        
        String output = sb.toString();
        return output;
    }         
    
    
    public boolean createLicenseFile(String chipID_itself, String fileName) {
        
        try {
            String infoz;
            String machine = getMD5(InetAddress.getLocalHost().getHostName());
            String user = getMD5(System.getProperty(I_2.I(6443)));
            String path = getMD5(System.getProperty(I_2.I(6451)));
            String old_filename = getMD5(System.getProperty(I_2.I(6462)));
            String chipID = getMD5(chipID_itself);
            String time_stamp = getMD5(getCurrentTime());
            // The MD5 hex of ID plus name makes the file name repeatable for the same inputs,
            // which lets CheckForLicenseFile find the file and recompute the layout without
            // storing it.
            String filename = getMD5(chipID_itself + fileName) + I_2.I(6470);
            String path_with_filename = System.getProperty(I_2.I(2543)) + System.getProperty(I_2.I(6475)) + filename;
            
            
            // Position of the real entries among the filler entries
            int random_nr = Integer.parseInt(filename.substring(0, 1), 16);
            
            // Three hex digits plus 10, so between 10 and 4105. Example: name "a…", characters
            // 13-14 "3f" and character 10 "2" give 0x3f2 + 10 = 1020 entries.
            int nr_singles = (Integer.parseInt(filename.substring(13, 15) + filename.charAt(random_nr), 16)) + 10;
            
            
            
            ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(path_with_filename)));
            for (int i = 0; i < nr_singles; i++) {
                    
                    if (i == random_nr) {
                        // The timestamp is encrypted with a fixed key because every other real
                        // entry's key interleaves file_keyN with this hash, so a reader must
                        // decrypt it first.
                        infoz = time_stamp;
                        try {
                            infoz = this.encrypt(infoz, file_key1);
                        } catch (Exception e) {
                            infoz = null;
                        }
                    } else if (i == (random_nr + 2)) {
                        infoz = chipID;
                        try {
                            infoz = this.encrypt(infoz, this.generateKey(file_key3, time_stamp, 24));
                        } catch (Exception e) {
                            infoz = null;
                        }
                    } else if (i == (random_nr + 3)) {
                        infoz = user;
                        try {
                            infoz = this.encrypt(infoz, this.generateKey(file_key4, time_stamp, 24));
                        } catch (Exception e) {
                            infoz = null;
                        }
                    } else if (i == (random_nr + 4)) {
                        infoz = path;
                        try {
                            infoz = this.encrypt(infoz, this.generateKey(file_key5, time_stamp, 24));
                        } catch (Exception e) {
                            infoz = null;
                        }
                    } else if (i == (random_nr + 5)) {
                        infoz = old_filename;
                        try {
                            infoz = this.encrypt(infoz, this.generateKey(file_key6, time_stamp, 24));
                        } catch (Exception e) {
                            infoz = null;
                        }
                    } 
                    else if (i == (random_nr + 6)) {
                        infoz = machine;
                        try {
                            infoz = this.encrypt(infoz, this.generateKey(file_key7, time_stamp, 24));
                        } catch (Exception e) {
                            infoz = null;
                        }
                    } else {
                        // Filler hashes a constant with the index and uses a fresh random key, so
                        // readers can only skip these entries, never decrypt them.
                        infoz = getMD5(I_2.I(6490) + String.valueOf(i));
                        try {
                            infoz = this.encrypt(infoz, this.generateRandomString(file_key1));
                        } catch (Exception e) {
                            infoz = null;
                        }
                    }
                    
                    singleAddress_write.add(infoz);
                    
                }
            
            
            
            // The whole list is written as one serialized object, which CheckForLicenseFile reads
            // back with a single readObject.
            output.writeObject(singleAddress_write);
            output.close();
            
        } catch (Exception e) {
            return false;    
        }
        
        return true;
        
    }
    
    public boolean CheckForLicenseFile(String chipID_itself, String fileName) {
        String infoz = null;
        String machine;
        String file_machine = null;
        String file_user = null;
        String file_path = null;
        String file_old_filename = null;
        String file_chipID = null;
        String user = getMD5(System.getProperty(I_2.I(6443)));
        String path = getMD5(System.getProperty(I_2.I(6451)));
        String old_filename = getMD5(System.getProperty(I_2.I(6462)));
        String chipID = getMD5(chipID_itself);
        String time_stamp = null;
        String filename = getMD5(chipID_itself + fileName) + I_2.I(6470);
        String path_with_filename = System.getProperty(I_2.I(2543)) + System.getProperty(I_2.I(6475)) + filename;
        
        
        
        
        // Recomputed exactly as in createLicenseFile, so the file name, entry count and positions
        // agree for the same chip ID and name.
        int random_nr = Integer.parseInt(filename.substring(0, 1), 16);
        int nr_singles = (Integer.parseInt(filename.substring(13, 15) + filename.charAt(random_nr), 16)) + 10;
        
        
        
        try {

            machine = getMD5(InetAddress.getLocalHost().getHostName());
            
            ObjectInputStream oin = new ObjectInputStream(new BufferedInputStream(new FileInputStream(path_with_filename)));
            this.singleAddress_read = (ArrayList) oin.readObject();
            oin.close();
            
            
            // A list whose size differs from the recomputed count is rejected outright.
            if (this.singleAddress_read.size() == nr_singles) {
                    for (int i = 0; i < this.singleAddress_read.size(); i++) {

                        infoz = (String) this.singleAddress_read.get(i);

                        // The ascending loop reaches random_nr before random_nr+2 to +6, so
                        // time_stamp is set before the keys that need it are built.
                        if (i == random_nr) {
                            try {
                                time_stamp = this.decrypt(infoz, file_key1);
                            } catch (Exception e) {
                                return false;
                            }
                        } else if (i == (random_nr + 2)) {
                            try {
                                // Wrong ciphertext makes decrypt return a code string rather than
                                // throw, so a tampered entry shows up as a mismatch in the final
                                // comparison.
                                file_chipID = this.decrypt(infoz, this.generateKey(file_key3, time_stamp, 24));
                            } catch (Exception e) {
                                return false;
                            }
                        } else if (i == (random_nr + 3)) {
                            try {
                                file_user = this.decrypt(infoz, this.generateKey(file_key4, time_stamp, 24));
                            } catch (Exception e) {
                                return false;
                            }
                        } else if (i == (random_nr + 4)) {
                            try {
                                file_path = this.decrypt(infoz, this.generateKey(file_key5, time_stamp, 24));
                            } catch (Exception e) {
                                return false;
                            }
                        } else if (i == (random_nr + 5)) {
                            try {
                                file_old_filename = this.decrypt(infoz, this.generateKey(file_key6, time_stamp, 24));
                            } catch (Exception e) {
                                return false;
                            }
                        }
                        else if (i == (random_nr + 6)) {
                            try {
                                file_machine = this.decrypt(infoz, this.generateKey(file_key7, time_stamp, 24));
                            } catch (Exception e) {
                                return false;
                            }
                            
                        }
                    }
            }else{
                    return false;
            }
        } catch (UnknownHostException e) {
            return false;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (ClassNotFoundException e) {
            return false;
        }   
        
        // The file passes only if the chip ID, host name, user and both system properties hash the
        // same as when it was written; the stored timestamp is never compared.
        return file_chipID.equalsIgnoreCase(chipID) && file_machine.equalsIgnoreCase(machine) && file_user.equalsIgnoreCase(user) && file_old_filename.equalsIgnoreCase(old_filename) && file_path.equalsIgnoreCase(path);
    }
    
    public static String getCurrentTime() {
        // Formats the current moment with pattern I_2.I(6428) in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(I_2.I(6428));
 
        Date date = new Date();
        String time = sdf.format(date);
        return time;
    }
  
}
