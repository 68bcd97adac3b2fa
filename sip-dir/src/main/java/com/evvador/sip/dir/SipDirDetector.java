package com.evvador.sip.dir;

import java.io.File;

public class SipDirDetector {
	private static final String componentId="sip";
	/**
	 * Created eagerly when the class loads, so SIP_HOME and user.dir are read once and the
	 * directories are created at that moment.
	 */
	private static SipDirDetector singleton = new SipDirDetector();
	private File rootDir; // Root of installation
	private File homeDir; // Home of installation
	/**
	 * Never assigned here; stays null until setDataDir is called.
	 */
	private File dataDir;
	private File tmpDir;
	private File cfgDir;
	private File traceDir;
	
	public static SipDirDetector getSingleton() {
		return singleton;
	}

	private SipDirDetector() {
		initDirs();
	}
	
	/**
	 * The root is taken from SIP_HOME, looked up first in the environment
	 * and then in the Java properties; otherwise it is the parent of the
	 * user dir. The cfg, temp and trace directories below it are created
	 * if missing.
	 */
	private  void initDirs() {
		// Here the environment variable wins over the SIP_HOME property, the reverse of
		// DirDetector.
		String sipHome=System.getenv().get("SIP_HOME");
		if (sipHome == null)
			sipHome = System.getProperty("SIP_HOME");
		
		if (sipHome != null)
			rootDir = new File(sipHome);
		if (rootDir == null) {
			rootDir = new File(System.getProperty("user.dir"));
			// When user.dir has no parent, rootDir stays null and the cfg, temp and trace paths
			// become relative.
			rootDir = rootDir.getParentFile();
		}
		
		homeDir=rootDir;

		// These are fixed at the home level.
		cfgDir=new File(rootDir, "cfg");
		tmpDir=new File(rootDir, "temp");
		traceDir=new File(rootDir, "trace");

		if (System.getProperty("sip-dir-detector.debug") != null) {
			System.out.println("DirStructure");
			System.out.println("    cfgDir:"+cfgDir.getAbsolutePath());
			System.out.println("    tmpDir:"+tmpDir.getAbsolutePath());
			System.out.println("    traceDir:"+traceDir.getAbsolutePath());
		}

		// Unlike DirDetector, cfg is created here as well.
		if (!cfgDir.exists())
			cfgDir.mkdirs();
		if (!tmpDir.exists())
			tmpDir.mkdirs();
		if (!traceDir.exists()) {
			traceDir.mkdirs();
		}
	}

	public File getRootDir() {
		return rootDir;
	}

	public void setRootDir(File rootDir) {
		this.rootDir = rootDir;
	}

	public File getHomeDir() {
		return homeDir;
	}

	public void setHomeDir(File homeDir) {
		this.homeDir = homeDir;
	}

	public File getDataDir() {
		return dataDir;
	}

	public void setDataDir(File dataDir) {
		this.dataDir = dataDir;
	}

	public File getTmpDir() {
		return tmpDir;
	}

	public void setTmpDir(File tmpDir) {
		this.tmpDir = tmpDir;
	}

	public File getCfgDir() {
		return cfgDir;
	}

	public void setCfgDir(File cfgDir) {
		this.cfgDir = cfgDir;
	}

	public File getTraceDir() {
		return traceDir;
	}

	public void setTraceDir(File traceDir) {
		this.traceDir = traceDir;
	}
}
