/*
 * Builds and caches DataModel instances per Context and per model name. getDataModel reads a raw
 * properties resource named after the model, then scans the app's dex file for the listed package
 * prefixes. It registers each ManagedObject subclass whose DataModelMarker name matches the model,
 * ignoring case. Each thread has its own manager through the ThreadLocal, so the cache and the
 * scan are per thread.
 */
package com.selvara.orm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager.NameNotFoundException;

import com.selvara.orm.annotation.DataModelMarker;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

public class DataModelManager {

	private static final String ORM_PROPERTY_FILE_SUFFIX = "_orm";
	private static final String ORM_PROPERTY_FILE_AUTHORITY_KEYNAME = "authority";
	private static final String ORM_PROPERTY_FILE_PACKAGES_KEYNAME = "packages";
	/**
	 * The WeakHashMap drops a Context's models once the Context is no longer strongly referenced
	 * elsewhere.
	 */
	private final Map<Context, Map<String, DataModel>> contextToDataModels = new WeakHashMap<Context, Map<String, DataModel>>();

	private static ThreadLocal<DataModelManager> THREAD_LOCAL = new ThreadLocal<DataModelManager>() {
        @Override
        protected DataModelManager initialValue() {
            return new DataModelManager();
        }
    };
	
	public static DataModelManager getInstance() {
		return THREAD_LOCAL.get();
	}
	
	public DataModel getDataModel(String name, Context context) {
		Map<String, DataModel> map = this.contextToDataModels.get(context);
		DataModel dataModel = null;
		if (map != null) {
			dataModel = map.get(name);
		}
		
		if (dataModel != null) {
			return dataModel;
		}
		
		Properties prop = new Properties();
		// The model "tires" reads the raw resource "tires_orm". If it is absent, getIdentifier
		// returns 0 and openRawResource throws before the properties are parsed.
		int resourceid = context.getResources().getIdentifier(name + ORM_PROPERTY_FILE_SUFFIX, "raw", context.getPackageName());
		InputStream stream = context.getResources().openRawResource(resourceid);
		
		try {
			prop.load(stream);
			stream.close();
		} catch (Exception e) {
			throw new RuntimeException("Can't load orm file, bailing out", e);
		}
		
		String authority = prop.getProperty(ORM_PROPERTY_FILE_AUTHORITY_KEYNAME);
		// With no "packages" key the split yields one empty string, and the startsWith check in
		// traversePackage then accepts every class in the dex file.
		String packagesString = prop.getProperty(ORM_PROPERTY_FILE_PACKAGES_KEYNAME, "");
		
		// The value is split on commas and each entry is trimmed before use, so "a.b, c.d" scans
		// "a.b" and "c.d".
		String[] packages = packagesString.split("\\,");
		dataModel = new DataModel(authority);
		
		for (String pkg : packages) {
			try {
				List<Class<? extends ManagedObject>> list = traversePackage(name, context, pkg.trim());
				for(Class<? extends ManagedObject> obj : list) {
					dataModel.register(obj);
				}
			} catch (NameNotFoundException e) {
				throw new RuntimeException("Model package (" + pkg.trim() + ") not found for " + name + ", please check your orm.properties file ", e);
			} catch (Exception e) {
				throw new RuntimeException("Can't load a model package (" + pkg.trim() + "), bailing out", e);
			}
		}
		// Caching happens only after every package has loaded; any failure above throws, and
		// nothing is stored for that name.
		this.registerDataModel(context, name, dataModel);
		return dataModel;
	}
	
	private void registerDataModel(Context context, String name, DataModel dataModel) {
		Map<String,DataModel> map = this.contextToDataModels.get(context);
		if (map == null) {
			map = new HashMap<String, DataModel>();
			this.contextToDataModels.put(context, map);
		}
		map.put(name, dataModel);
	}

	/**
	 * Traverse a package for the classes, loads them and returns the {@link ManagedObject} subclasses
	 * marked with a {@link DataModelMarker} naming the given data model.
	 * @param dmId			The data model name
	 * @param context		The context
	 * @param pkg			The package targeted
	 * @throws IOException 
	 * @throws URISyntaxException 
	 * @throws ClassNotFoundException 
	 * @throws NameNotFoundException
	 */
	private List<Class<? extends ManagedObject>> traversePackage(String dmId, Context context, String pkg) throws IOException, URISyntaxException, ClassNotFoundException, NameNotFoundException {
		String sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
		DexFile dexFile = new DexFile(sourceDir);
		PathClassLoader pathLoader = new PathClassLoader(sourceDir, context.getApplicationContext().getClassLoader());
		// The DexClassLoader reads the app's own APK, using the cache directory for optimized
		// output and the PathClassLoader as parent, so classes come from the installed package.
		ClassLoader loader = new DexClassLoader(sourceDir, new ContextWrapper(context).getCacheDir().getAbsolutePath(),null, pathLoader);

		List<Class<? extends ManagedObject>> list = new ArrayList<Class<? extends ManagedObject>>();

		for (final Enumeration<String> iterator = dexFile.entries(); iterator.hasMoreElements();) {
			final String className = iterator.nextElement();

			// This is a plain prefix test on the class name, so "com.a.b" also matches classes in
			// "com.a.bc".
			if (className.startsWith(pkg)) {
				Class<?> cls = loader.loadClass(className);
				if (cls != null && ManagedObject.class.isAssignableFrom(cls)) {
					Class<? extends ManagedObject> dsml = (Class<? extends ManagedObject>)cls;
					for (Annotation anotation : dsml.getAnnotations()) {
						if (anotation instanceof DataModelMarker) {
							DataModelMarker marker = (DataModelMarker)anotation;
							// Matching ignores case, so a marker named "Tires" selects classes for
							// the model "tires".
							if (marker.name() != null && marker.name().equalsIgnoreCase(dmId)) {
								list.add(dsml);
							}
						}
					}
				}
			}
		}

		return list;
	}

	public String stats() {
		return null;
	}
}
