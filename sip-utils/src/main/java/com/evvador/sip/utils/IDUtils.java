/*
 * Hands out a persistent random identifier per key, kept by the superclass in a store named ids
 * under a data directory. getOnce returns the stored identifier, or else creates, stores and
 * persists a new one and rethrows any persist failure. getInstance keeps the first directory it is
 * given.
 */
package com.evvador.sip.utils;

import com.evvador.sip.basicutils.BaseConversionUtils;

import java.io.File;
import java.util.UUID;

public class IDUtils extends PropertiesUtils{
  public static IDUtils singleton;
  
  public static synchronized IDUtils getInstance(File dataDir){
    if(singleton==null)
      singleton=new IDUtils(dataDir);
    return singleton;
  }

  public IDUtils(File dataDir) {
    super("ids", dataDir);
  }

  public String getOnce(String key) throws Exception{
    // Locks the class, not this, so the look-up-then-create sequence is atomic among all
    // instances, made by getInstance or not.
    synchronized(IDUtils.class){
      String id=getProperty(key);  
      if(id==null){
        id=createNew(key);
        this.putProperty(key, id); 
        try{
          persist();
        }catch (Exception e){
          throw e;
        }
      }
      return id;
    }
  }

  public boolean alreadyChosen(String key){
    // True once any identifier is stored for the key, whether created by getOnce or put there
    // otherwise.
    if(this.getProperty(key)!=null)
      return true;
    else
      return false;
  }
  
  public String createNew(String key){
    UUID tmp=UUID.randomUUID();
    // Each UUID half passes through Math.abs before conversion. The most significant half's string
    // comes first.
    long least=Math.abs(tmp.getLeastSignificantBits());
    long most=Math.abs(tmp.getMostSignificantBits());
    return BaseConversionUtils.toAlphaNumeric(most)+BaseConversionUtils.toAlphaNumeric(least);
  }

}
