/*
 * Works out the directories of one installation for a given profile and component id, and exposes
 * them through getters and setters. Each constructor records the profile and component id, then
 * calls initDirs. initDirs reads the product descriptor once per JVM into a static field that all
 * instances share, copies its non-null entries with macros expanded, and lets defaultInit fill
 * every field still null with a default below the root. The root comes first from the descriptor,
 * then from the SIP_HOME property, then from the SIP_HOME environment variable, and last from the
 * parent of the working directory. Setters change only their own field and do not recompute the
 * paths derived from it.
 */
package com.evvador.sip.dir;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * Detects the directory structure of a product installation.
 * The structure is read from the product descriptor when one is found,
 * otherwise default directories below the root are used.
 * Paths may contain the macros ${ROOT}, ${PROFILE} and ${CID}.
 */
public class DirDetector {
	/**
	 * Macros are replaced as literal text by String.replace, not as regular expressions.
	 */
	private final String ROOT_MACRO="${ROOT}";
	private final String PROFILE_MACRO="${PROFILE}";
	private final String CID_MACRO="${CID}";
	private final String ENV_MACRO="#{\\w*}";
	private final String JAVA_MACRO="D{\\w*}";
	private String componentId;
	private String profile;
	
	private final static String ProductDescriptor="pproduct-descriptor.xml";
	/**
	 * expand also reads this property to resolve ${ROOT} while rootDir is still null.
	 */
	private final static String RootJavaProperty="PProductHome";
	private final static String PProductDescriptor="PProductDescriptor";

	private File rootDir; // Root of installation
	private File persistentDataDir;
	private File volatileDataDir;
	private File cfgDir;
	private File traceDir;
	private File binDir;
	private File dependenciesDir;
	private File libsDir;
	private File profilesDir;
	

	
	/**
	 * A descriptor read once stays cached for every later instance in this class loader, so
	 * changing the descriptor properties afterwards has no effect, while a failed read stays null
	 * and is retried by the next instance.
	 */
	static ProductStructure productStructure;
	
	public DirDetector(String profile, String componentId, boolean create) {
		this.componentId = componentId;
		this.profile = profile;
		initDirs(create);
	}
	
	public DirDetector(String componentId, boolean create) {
		this.componentId = componentId;
		// When neither property is set, profile stays null and expand replaces ${PROFILE} with an
		// empty string.
		profile = System.getProperty("PProfile");
		if (profile == null)
			profile = System.getProperty("SPFAB_INSTANCE_ID");
		
		initDirs(create);
	}
	
	public File getPersistentDataDir() {
		return persistentDataDir;
	}

	public void setPersistentDataDir(File persistentDataDir) {
		this.persistentDataDir = persistentDataDir;
	}

	public File getVolatileDataDir() {
		return volatileDataDir;
	}

	public void setVolatileDataDir(File volatileDataDir) {
		this.volatileDataDir = volatileDataDir;
	}
	
	public File getBinDir() {
		return binDir;
	}

	public void setBinDir(File binDir) {
		this.binDir = binDir;
	}

	@Override
	public String toString() {
		return "DirDetector: \n" 
			+ "\trootDir=" + rootDir 
			+ "\n\tpersistentDataDir=" + persistentDataDir 
			+ "\n\tvolatileDataDir=" + volatileDataDir	
			+ "\n\tcfgDir=" + cfgDir 
			+ "\n\ttraceDir=" + traceDir			
			+ "\n\tbinDir=" + binDir		
			+ "\n\tdependenciesDir=" + dependenciesDir
			+ "\n\tlibsDir=" + libsDir
			+ "\n\tprofilesDir=" + profilesDir
			;
	}

	public File getProfilesDir() {
		return profilesDir;
	}

	public void setProfilesDir(File profilesDir) {
		this.profilesDir = profilesDir;
	}

	public File getDependenciesDir() {
		return dependenciesDir;
	}

	public void setDependenciesDir(File dependenciesDir) {
		this.dependenciesDir = dependenciesDir;
	}

	public File getLibsDir() {
		return libsDir;
	}

	public void setLibsDir(File libsDir) {
		this.libsDir = libsDir;
	}

	/**
	 * Applies the product descriptor, if any, then fills the remaining
	 * directories with defaults below the root. The data and trace
	 * directories are created when requested.
	 */
	private void initDirs(boolean create) {
		// The result is stored back into the static cache that readStructureFromProductDescriptor
		// checks.
		productStructure=readStructureFromProductDescriptor();
		if (productStructure != null)
			init(productStructure);

		// This must run after init, so that only the fields the descriptor left null get defaults
		// and a root taken from the descriptor is kept.
		defaultInit();

		// Any value of this property, even an empty one, turns on printing of the resolved paths.
		if (System.getProperty("sip-dir-detector.debug") != null) {
			System.out.println("DirStructure");
			System.out.println("    rootDir:" + rootDir.getAbsolutePath());
			System.out.println("    persistentDataDir:"
					+ persistentDataDir.getAbsolutePath());
			System.out.println("    volatileDataDir:"
					+ volatileDataDir.getAbsolutePath());
			System.out.println("    cfgDir:" + cfgDir.getAbsolutePath());
			System.out.println("    traceDir:" + traceDir.getAbsolutePath());
			System.out.println("    binDir:" + binDir.getAbsolutePath());
			System.out
					.println("    dependenciesDir:" + dependenciesDir.getAbsolutePath());
			System.out
			        .println("    libsDir:" + libsDir.getAbsolutePath());
			System.out
			        .println("    profilesDir:" + profilesDir.getAbsolutePath());			
		}

		// Only the persistent data, volatile data and trace directories are created; cfg, bin,
		// lib, lib-ext and profiles are never created here.
		if (create) {
			checkDirectoryExistence();
		}
	}

	private void checkDirectoryExistence() {
		// mkdirs also creates missing parents, and a failure leaves no exception.
		if (!persistentDataDir.exists()) {
			persistentDataDir.mkdirs();
		}

		if (!volatileDataDir.exists())
			volatileDataDir.mkdirs();
		
		if (!traceDir.exists()) {
			traceDir.mkdirs();
		}
	}

	/**
	 * Replaces every occurrence of each macro. ${ROOT} is rootDir, which init and defaultInit set
	 * before they expand; with rootDir unset it comes from the PProductHome property.
	 * Example: "${ROOT}/${PROFILE}/trace" with root /opt/p and a null profile gives /opt/p//trace.
	 */
	private File expand(String dir, String profile, String cid) {
		String root;

		if (rootDir != null)
			root = rootDir.getAbsolutePath();
		else
			root = System.getProperty(RootJavaProperty);
		
		dir = dir.replace(ROOT_MACRO, root);
		// Example: with profile "p1" and cid "sip", "${ROOT}/${PROFILE}/${CID}" with root /opt/p
		// becomes /opt/p/p1/sip.
		dir = dir.replace(PROFILE_MACRO, (profile != null ? profile : ""));
		dir = dir.replace(CID_MACRO, (cid != null ? cid : ""));
		return new File(dir);
	}
	
	/**
	 * rootDir is set from the descriptor first, so every entry resolves ${ROOT} below it.
	 */
	private void init(ProductStructure productStructure) {
		if (productStructure.getRoot() != null) {
			rootDir = new File(productStructure.getRoot());
		}
		if (productStructure.getBinEnviromentDependent() != null) {
			binDir = expand(productStructure.getBinEnviromentDependent(),
					profile, componentId);
		}
		if (productStructure.getConfig() != null) {
			cfgDir = expand(productStructure.getConfig(),
					profile, componentId);
		}
		// dependencies and lib are nested elements, and the path is their inner lib value.
		if (productStructure.getDependencies() != null) {
			dependenciesDir = expand(
					productStructure.getDependencies().getLib(), profile,
					componentId);
		}
		if (productStructure.getLib() != null) {
			libsDir = expand(
					productStructure.getLib().getLib(), profile,
					componentId);
		}
		if (productStructure.getPersistentData() != null) {
			persistentDataDir = expand(
					productStructure.getPersistentData(), profile,
					componentId);
		}
		if (productStructure.getTrace() != null) {
			traceDir = expand(
					productStructure.getTrace(), profile,
					componentId);
		}
		if (productStructure.getVolatileData() != null) {
			volatileDataDir = expand(
					productStructure.getVolatileData(), profile,
					componentId);
		}
		// Unlike the other entries, profiles is used as written, with no macro expansion; when
		// read by readStructureFromProductDescriptor it is the descriptor's own directory.
		if (productStructure.getProfiles() != null) {
			profilesDir = new File(
					productStructure.getProfiles());
		}		
		
	}

	private void defaultInit() {
		if (rootDir == null) {
			// The Java property wins over the environment variable of the same name.
			String sipHome = System.getProperty("SIP_HOME");
			if (sipHome == null)
				sipHome = System.getenv().get("SIP_HOME");

			if (sipHome != null)
				rootDir = new File(sipHome);
			if (rootDir == null) {
				// Example: started in /opt/p/bin, the root becomes /opt/p.
				rootDir = new File(System.getProperty("user.dir"));
				rootDir = rootDir.getParentFile();
			}
		}

		// The defaults contain only ${ROOT}, so profile and componentId do not change them: with
		// root /opt/p they are /opt/p/cfg, /opt/p/temp, /opt/p/trace, /opt/p/bin, /opt/p/data,
		// /opt/p/lib-ext, /opt/p/lib and /opt/p/profiles.
		if (cfgDir == null)
			cfgDir = expand(ROOT_MACRO + "/cfg", profile, componentId);

		if (volatileDataDir == null)
			volatileDataDir = expand(ROOT_MACRO+"/temp", profile, componentId);

		if (traceDir == null)
			traceDir = expand(ROOT_MACRO+"/trace", profile, componentId);
		
		if (binDir == null)
			binDir = expand(ROOT_MACRO+"/bin", profile, componentId);

		if (persistentDataDir == null)
			persistentDataDir = expand(ROOT_MACRO+"/data", profile, componentId);
		
		if (dependenciesDir == null)
			dependenciesDir = expand(ROOT_MACRO+"/lib-ext", profile, componentId);

		if (libsDir == null)
			libsDir = expand(ROOT_MACRO+"/lib", profile, componentId);
		
		if (profilesDir == null)
			profilesDir = expand(ROOT_MACRO+"/profiles", profile, componentId);		
	}

	/**
	 * Loads the product descriptor named by the PProductDescriptor property,
	 * or found under PProductHome/profiles, and caches it.
	 * Returns null when no descriptor can be read.
	 */
	private synchronized static ProductStructure readStructureFromProductDescriptor() {
		// The method is static and synchronized, so instances built at the same time share one
		// read and one cached result.
		if (productStructure != null) {
			return productStructure;
		}

		java.io.File f = null;
		// An explicit descriptor path in PProductDescriptor takes precedence over the default
		// location under PProductHome.
		String productDescriptor = System.getProperty(PProductDescriptor);
		if (productDescriptor != null)
			f = new java.io.File(productDescriptor);
		else {
			String pHome = System.getProperty(RootJavaProperty);
			if (pHome != null) {
				f = new java.io.File(pHome, "profiles");
				f = new java.io.File(f, ProductDescriptor);
			}
		}

		// With no descriptor the method returns null and the caller falls back to defaults alone.
		if ((f == null) || (!f.exists()))
			return null;

		// This line is printed whether or not the debug property is set.
		System.out.println("Found product-descriptor: " + f.getAbsolutePath());

		InputStream is = null;
		try {
			JAXBContext ctx = JAXBContext.newInstance(ProductStructure.class);
			Unmarshaller u = ctx.createUnmarshaller();

			is = new FileInputStream(f);
			productStructure = (ProductStructure) u.unmarshal(is);
			// Root and profiles are derived from where the file lies, replacing any values in the
			// XML: /opt/p/profiles/pproduct-descriptor.xml gives root /opt/p and profiles
			// /opt/p/profiles.
			productStructure.setRoot(f.getParentFile().getParent());
			productStructure.setProfiles(f.getParent());
			
			return productStructure;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}

	public File getRootDir() {
		return rootDir;
	}


	/**
	 * Setting the root later does not re-expand the other directories.
	 */
	public void setRootDir(File rootDir) {
		this.rootDir = rootDir;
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
