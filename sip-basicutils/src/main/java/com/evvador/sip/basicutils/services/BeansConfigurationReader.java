/*
 * Finds component configuration XML, unmarshals it into BeansConfigurations and applies each
 * entry: bean entries start a BeansManager on this reader's class loader, cluster entries are
 * registered with the IClusterManager service. readAndApply does the work on its own thread, and
 * waitForCompletion joins that thread and then each BeansManager it created. A reader without a
 * bundle reads cfg-directory files named like sip-components.<part>.<ext> and then matching
 * classpath resources; a bundle reader reads only the part named after the bundle. Each non-null
 * part id is applied at most once per reader, so the first source found wins.
 */
package com.evvador.sip.basicutils.services;

import com.evvador.sip.basicutils.ExtenderBundleTracker;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.dir.DirDetector;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.osgi.framework.Bundle;

/**
 * Detects and manages beans configurations.
 */
public class BeansConfigurationReader {

	public static final String sipComponentBasePattern	= 
		"^sip-components\\.(.*?)\\.";
	
	/**
	 * Default extension, giving part files such as sip-components.foo.xml.
	 */
	public static final String sipComponentCfgFileExtension	= 
		"xml";

	public static final String siplessComponentCfgFileExtension	= 
		"sipless";
	
	
	private static Log log	= 
		LogFactory.getLog("com.evvador.sip.utils");
	
	/**
	 * Id of a reader not tied to a bundle; only this id takes the cfg-directory and classpath scan
	 * in readAndApply.
	 */
	private final static String STANDALONE_ID = "global";

	/**
	 * Loader used for classpath resources and handed to every BeansManager; for a bundle reader it
	 * is that bundle's loader.
	 */
	private ClassLoader		cl;
	private String 			id;
	/**
	 * Directory obtained from DirDetector; it may be null, and every use checks that first.
	 */
	private File			cfgDir;
	private String 			componentFileExtension;
	/**
	 * Resource name searched on the classpath in standalone mode, such as sip-components.xml; see
	 * getSimple.
	 */
	private String 			simpleFilename;
	/**
	 * Compiled part-file pattern whose group 1 is the part id.
	 */
	private Pattern			pattern;
	
	private boolean ready = false;
	/**
	 * Managers created by readConfig on the reader thread; synchronized since waitForCompletion
	 * reads it from the caller's thread.
	 */
	private List<BeansManager> bMgrs = Collections.synchronizedList(new LinkedList<BeansManager>());

	private String sipComponentsPattern;
		
	
	/**
	 * Standalone reader for a given extension, using this class's loader and the global id.
	 */
	public BeansConfigurationReader(String extension){
		cl 		= this.getClass().getClassLoader();
		this.id = STANDALONE_ID;
		DirDetector dirDetector = new DirDetector("sip", false );
		cfgDir = dirDetector.getCfgDir();		
		componentFileExtension = extension;
		sipComponentsPattern = getPattern(componentFileExtension); 
		pattern	= Pattern.compile(sipComponentsPattern);
		simpleFilename = getSimple(sipComponentsPattern);		
	}
	
	
		
	
	/**
	 * Derives the plain resource name from the part pattern. For extension xml the pattern text is
	 * ^sip-components\.(.*?)\.xml$; removing the substring \.(.*?)\ leaves ^sip-components.xml$,
	 * and cutting the first and last characters drops the anchors, giving sip-components.xml.
	 */
	private String getSimple(String sipPattern) {
		String result = sipPattern.replace("\\.(.*?)\\", "");		
		result = result.substring(1, result.length() - 1);		
		return result;
	}

	/**
	 * Builds a full-name pattern; for extension sipless it matches sip-components.alpha.sipless
	 * with alpha as group 1.
	 */
	private String getPattern(String extension) {
		return "^sip-components\\.(.*?)\\." + extension + "$";
	}


	/**
	 * Bundle reader: the argument must be an OSGi Bundle or the cast throws ClassCastException;
	 * the loader comes from ExtenderBundleTracker and the id is the bundle's symbolic name.
	 */
	public BeansConfigurationReader(Object bundle, String extension){
		Bundle b = ((Bundle)bundle);
		this.cl = ExtenderBundleTracker.getSingleton().getBundleClassloader(b);
		this.id = b.getSymbolicName();
		DirDetector dirDetector = new DirDetector("sip", false );
		cfgDir = dirDetector.getCfgDir();		
		componentFileExtension = extension;
		sipComponentsPattern = getPattern(componentFileExtension); 
		pattern	= Pattern.compile(sipComponentsPattern);
		simpleFilename = getSimple(sipComponentsPattern);		

	}
	
	public BeansConfigurationReader(){
		cl 		= this.getClass().getClassLoader();
		this.id = STANDALONE_ID;
		DirDetector dirDetector = new DirDetector("sip", false );
		cfgDir = dirDetector.getCfgDir();		
		componentFileExtension = sipComponentCfgFileExtension;
		sipComponentsPattern = getPattern(componentFileExtension); 
		pattern	= Pattern.compile(sipComponentsPattern);
		simpleFilename = getSimple(sipComponentsPattern);		
	}
		
	public BeansConfigurationReader(Object bundle){
		Bundle b = ((Bundle)bundle);
		this.cl = ExtenderBundleTracker.getSingleton().getBundleClassloader(b);
		this.id = b.getSymbolicName();
		DirDetector dirDetector = new DirDetector("sip", false );
		cfgDir = dirDetector.getCfgDir();		
		componentFileExtension = sipComponentCfgFileExtension;
		sipComponentsPattern = getPattern(componentFileExtension); 
		simpleFilename = getSimple(sipComponentsPattern);
	}
	
	
	/**
	 * Reads the component configuration files from the file system and 
	 * applies the relative beans configuration.
	 */
	public void configure() {		
		// Returns as soon as the reader thread starts; call waitForCompletion to block until the
		// beans are configured.
		readAndApply();		
	}
				
	/**
	 * Part ids already applied by this reader, shared by every read and guarded by synchronizing
	 * on the set itself.
	 */
	private Set<String> managedParts = new HashSet<String>();	
	
	/**
	 * Set by readAndApply and joined by waitForCompletion, so readAndApply must be called first.
	 */
	Thread mainThread;
		
	/**
	 * Applies one configuration stream under partId. The id is recorded before unmarshalling, so a
	 * part whose XML fails to parse is not tried again from another source; a null id is never
	 * recorded and is always applied.
	 */
	private void readConfig(String partId, InputStream is, Unmarshaller m) throws JAXBException, ServiceRuntimeException, TimeoutException {
		
		// The stream is always closed here, even when the part was applied already or unmarshalling
		// fails.
		try {
		// each part is configured only once
		if (partId!=null){
			synchronized(managedParts){
				if (managedParts.contains(partId))
					return;
				managedParts.add(partId);
			}
		}
		
			// Entries that are neither BeansConfiguration nor ClusterConfiguration are ignored.
			BeansConfigurations cfgs = (BeansConfigurations)m.unmarshal(is);
			for(IBeanConfiguration cfg : cfgs.cfgs){
				if (cfg instanceof BeansConfiguration ){
					BeansConfiguration bCfg = (BeansConfiguration)cfg;
					BeansManager bMgr = new BeansManager();				
					// Each bean entry gets its own BeansManager on this reader's loader, kept in
					// bMgrs so waitForCompletion can join it.
					bMgr.configure(cl, bCfg.getClassnames().getClassnames());
					bMgrs.add(bMgr);
				}
				else if (cfg instanceof ClusterConfiguration){
					ClusterConfiguration cCfg = (ClusterConfiguration)cfg;
					// The cluster manager is looked up once per cluster entry; a null clusters map
					// registers nothing.
					IClusterManager clusterMgr = ServicesSelectorBase.getServiceFromInterface(IClusterManager.class);
					Map<String, String> clusters = cCfg.clusters;
					if (clusters != null) {
						for (Map.Entry<String, String> entry : clusters.entrySet()){		    					
						    clusterMgr.registerCluster(entry.getKey(), entry.getValue());
					}
					}
				}
			}
		} finally{
			// A failure while closing is only logged, so it never replaces an exception thrown in
			// the try block.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
		}
	}

	
	/**
	 * Lists cfgDir entries whose whole name matches the part pattern; an empty array without a
	 * directory, while listFiles itself can return null when cfgDir cannot be listed, which the
	 * caller checks.
	 */
	private File[] listComponentFiles() {
		if(cfgDir==null)
			return new File[]{};
				
	      return cfgDir.listFiles(new FileFilter(){
	
			@Override
			public boolean accept(File file) {
				
				String fName = file.getName();
				return (fName.matches(sipComponentsPattern));
			}
	    	  
	      });					
	}
	
	/**
	 * Starts a thread named BeansConfigurationReader-<id> that reads and applies all parts, and
	 * returns without waiting; every exception inside the thread is logged, never thrown to the
	 * caller.
	 */
	public void readAndApply() {
		
		mainThread = new Thread(new Runnable() {

			@Override
			public void run() {
				
				try
				{				
					try {
						
						boolean finished = false;
						
						// One JAXB context over the services and jaxb packages, loaded through
						// this class's loader, and one Unmarshaller serve every part read by this
						// thread.
						JAXBContext ctx = JAXBContext.newInstance("com.evvador.sip.basicutils.services:com.evvador.sip.basicutils.internals.jaxb",getClass().getClassLoader());
						Unmarshaller m = ctx.createUnmarshaller();
						
						// Standalone mode reads cfg-directory files before classpath resources, so
						// a file sip-components.foo.xml is applied and a jar resource whose id is
						// also foo is then skipped.
						if (id.equals(STANDALONE_ID)){
							 
							File[] componentFiles = listComponentFiles();
							
							if (componentFiles != null){
								for (File f : componentFiles){
									log.debug("Found component-file descriptor: " + f.getAbsolutePath());
									// A failing file is logged and skipped, as each classpath
									// resource below is.
									try {
									InputStream is = new FileInputStream(f);
									String filename = f.getName();		    		    					
									// For sip-components.a.b.xml the lazy group still stretches up
									// to the final .xml, so the part id is a.b.
									Matcher matcher = pattern.matcher(filename);
									// The name already passed the same pattern in
									// listComponentFiles, so find succeeds and group 1 exists.
									matcher.find();
									String partId = matcher.group(1);								
									readConfig(partId, is, m);
									} catch (Exception e1) {
										log.error(e1.getMessage(),e1);
									}
								}						
							};
							
							// Collects every resource named simpleFilename, such as
							// sip-components.xml, visible to the loader across its jars and
							// directories.
							Enumeration<URL> resources = cl.getResources(simpleFilename);						
							while(resources.hasMoreElements()){
								
								finished = false;
								
								URL url = resources.nextElement();
								
								// The part id is the containing jar's bundle symbolic name or file
								// name; it is null for a resource outside a jar, and then
								// readConfig does not deduplicate it.
								String partId = getId(url);
								
								try {												
									InputStream is = url.openStream();							
									if (is != null){
										log.debug("Found component-file descriptor: " + url);
										readConfig(partId, is, m);
									}
								} catch (Exception e1) {										
									log.error(e1.getMessage(),e1);
								}
							}
						
							
						} else { // readExternal
							// Bundle mode: a cfg-directory file named after the bundle id, such as
							// sip-components.my.bundle.xml, takes precedence over resources on the
							// loader.
							File f = null;
							if(cfgDir != null) {
								f = new File(cfgDir, "sip-components." + id + "." + componentFileExtension);
							}
							if(f!=null && f.exists()){
								InputStream is = new FileInputStream(f);
								log.debug("Found component-file descriptor: " + f.getAbsolutePath() );
								readConfig(id, is, m);
							}else{
								// Every resource here is applied under the bundle id, so once the
								// first has been read readConfig returns early for the rest.
								Enumeration<URL> resources = cl.getResources("sip-components." + componentFileExtension);						
								while(resources.hasMoreElements()){
									
									finished = false;
									
									URL url = resources.nextElement();																							
									// readExternal looks for the cfg-directory file again; only
									// while it is absent is the resource itself read.
									finished = readExternal(id, m);								
									if (!finished){
										try {												
											InputStream is = url.openStream();							
											if (is != null){
												log.debug("Found component-file descriptor: " + url);
												readConfig(id, is, m);
											}
										} catch (Exception e1) {										
											log.error(e1.getMessage(),e1);
										}
									}
								}
							}
						}
										    								    			
					} catch(Exception e){
						log.error(e.getMessage(),e);
					}								
				}catch(Exception e){
					log.error(e.getMessage(),e);
				}
			}

		    // Works out a part id from a resource URL, falling back to the loader's first META-INF
		    // resource when the URL is null. For jar:file:/lib/foo.jar!/sip-components.xml the
		    // path is file:/lib/foo.jar!/sip-components.xml, its parent is named foo.jar!, and
		    // without the trailing '!' file:/lib/foo.jar is opened; the id is that jar's manifest
		    // Bundle-SymbolicName, else foo.jar. When the parent name does not end in '!', as for
		    // a classpath directory, the result is null.
		    private String getId(URL url) throws IOException {
		    	
		    	String realId = null;
				if (url == null){
					Enumeration<URL> resources = cl.getResources("META-INF");
					url = resources.nextElement();					
				}					
				File jarFile = new File(url.getPath()).getParentFile();
				String jarName = jarFile.getName();
				String jarAbsName = jarFile.getPath();
				jarAbsName = jarAbsName.substring(0,jarAbsName.length() - 1); //eliminates trailing '!'
				if (jarName.endsWith("!")){
					// A loader with no parent over just this jar makes getResourceAsStream return
					// this jar's own manifest rather than one from another jar.
					URLClassLoader jarLoader = URLClassLoader.newInstance(new URL[]{new URL(jarAbsName)}, null);
					InputStream manifestStream = jarLoader.getResourceAsStream("META-INF/MANIFEST.MF");
					if(manifestStream!=null){
						Manifest manifest = new Manifest(manifestStream);
						Attributes mainAttribs = manifest.getMainAttributes();
						String symName = mainAttribs.getValue("Bundle-SymbolicName");
						if (symName != null)
							realId = symName;
						else
							realId = jarName.substring(0, jarName.length() -1 );
					}
					else 
						realId = jarName.substring(0, jarName.length() -1 );    								
				}
				return realId;
			}  

			// Reads cfgDir/sip-components.<id>.<ext> and reports true when that file exists; false
			// when there is no directory or no such file.
			private boolean readExternal(String realId, Unmarshaller m) throws IOException,
					ServiceRuntimeException, JAXBException, TimeoutException {
				
				boolean finished = false;
				if(cfgDir!=null){
					File configFile = new File(cfgDir,"sip-components." + realId + "." + componentFileExtension);
					if(configFile.exists()){
						InputStream is = new FileInputStream(configFile);
						readConfig(realId, is, m);
						finished = true;		    											
					}    											
				}
				return finished;
			}	    
	    }, "BeansConfigurationReader-" + id);
		mainThread.start();		
	}
	
	/**
	 * Joins the reader thread first because it is the only writer of bMgrs, so the list is
	 * complete before each BeansManager is joined.
	 */
	public void waitForCompletion() throws InterruptedException{
		mainThread.join();
		for (BeansManager bMgr : bMgrs)
			bMgr.join();
	}

	
	/**
	 * Prints a sample document: one bean entry with three class names and one cluster mapping
	 * serv1 to sip_impl, marshalled as an indented fragment without an XML declaration.
	 */
	public static void main(String[] args){
		BeansConfigurations cfgs = new BeansConfigurations();
		BeansConfiguration cfg = new BeansConfiguration();		
		ClusterConfiguration ccfg = new ClusterConfiguration();
		Map<String, String> clusters = new HashMap<String,String>();
		clusters.put("serv1","sip_impl");
		ccfg.setClusters(clusters);		
		List<String> classnames = new LinkedList<String>();
		classnames.add("classe1");
		classnames.add("classe2");
		classnames.add("classe3");
		cfg.setClassnames(classnames);
		cfgs.cfgs = new LinkedList<IBeanConfiguration>();
		cfgs.cfgs.add(cfg);
		cfgs.cfgs.add(ccfg);
		
		try {
			
			JAXBContext ctx = JAXBContext.newInstance("com.evvador.sip.basicutils.services");
			Marshaller m = ctx.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,true);
			m.setProperty(Marshaller.JAXB_FRAGMENT,true);			
			StringWriter writer = new StringWriter();
			m.marshal(cfgs, writer);
			System.out.println(writer.toString());		
			
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
	}
}
