/*
 * Keeps one process-wide long counter that survives restarts in counterFile.dat under a data
 * directory. getInstance or init must run first: it reads the stored value. Only if init managed
 * to open the file does get persist each new value, reopening and closing the file for every
 * write.
 */
package com.evvador.sip.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CounterUtils {
	private static final Logger    logger = LoggerFactory.getLogger(Constants.UTILS_PKG);
	public 	static CounterUtils          singleton = new CounterUtils();
	
	private long                 n;
	private RandomAccessFile     file;
	private File dataDir;
	
	
	public synchronized  void init(File dataDir){
		// Only the first call whose file opens takes effect; later calls keep the first directory
		// and count.
		if(file==null) {
			this.dataDir=dataDir;
			try {
				this.file=new RandomAccessFile(new File(dataDir,"counterFile.dat"),"rw");
				try{
					if(file.length()>0){
						file.seek(0);
						this.n=file.readLong();
					} else 
						this.n=0;
				}catch (Throwable t) {
					this.n=0;
				}
			} catch (IOException e) {
				this.n=0;
			}finally{
				if(file!=null)
					try {
						file.close();
					} catch (IOException e1) {
						logger.error(e1.getMessage(), e1);
					}
			}
		}
	}
	
	public static synchronized CounterUtils getInstance(File dataDir) {
		singleton.init(dataDir);
		return singleton;
	}
	
	public synchronized long get(){
		// After Long.MAX_VALUE the next value is 0, so a fresh counter returns 1 first and get
		// never returns a negative number.
		if(n<Long.MAX_VALUE)
			n++;
		else
			n=0;
		try{
			persist();
		}catch (Exception e){
			logger.error(e.getMessage(), e);
		}
		return n;
	}
	
	private void persist(){
		if(file!=null)
			try{
				this.file=new RandomAccessFile(new File(dataDir,"counterFile.dat"),"rw");
				file.seek(0);
				file.writeLong(n);
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}finally{
				if(file!=null)
					try {
						file.close();
					} catch (IOException e) {
						logger.error(e.getMessage(), e);
					}
			}
	}
	
	public void clear(){
		if(file!=null)
			try {
				file.close();
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}
	}
}
