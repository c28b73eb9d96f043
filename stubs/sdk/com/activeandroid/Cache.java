// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * The open database of the app and the tables of its models. A table is created the first time
 * its model is used; ActiveAndroid.initialize creates those of every model in the app's package,
 * so that plain SQL finds them too.
 */
public final class Cache {
    public static final String DATABASE_NAME = "Application.db";
    private static final String TAG = "ActiveAndroid";

    private static Context sContext;
    private static volatile SQLiteDatabase sDatabase;
    private static final Map<Class<?>, TableInfo> sTableInfos = new ConcurrentHashMap<Class<?>, TableInfo>();
    private static final Map<String, TableInfo> sTablesByName = new ConcurrentHashMap<String, TableInfo>();
    /** Model classes whose table (with their columns) is made sure of in the open database. */
    private static final Set<Class<?>> sEnsuredTypes = ConcurrentHashMap.newKeySet();

    private Cache() {
    }

    static void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Cache.class) {
            if (appContext == sContext && sDatabase != null && sDatabase.isOpen()) {
                return;
            }
            if (sDatabase != null) {
                try {
                    sDatabase.close();
                } catch (RuntimeException e) {
                    Log.w(TAG, "closing the old database", e);
                }
            }
            sContext = appContext;
            sEnsuredTypes.clear();
            sDatabase = appContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        for (Class<? extends Model> type : findModels(appContext)) {
            getTableInfo(type);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static SQLiteDatabase openDatabase() {
        return sDatabase;
    }

    /** The table of a model class, created in the open database if it is not there yet. */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTableInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sTableInfos.put(type, info);
        }
        sTablesByName.put(info.getTableName().toLowerCase(), info);
        SQLiteDatabase db = sDatabase;
        if (db != null && !sEnsuredTypes.contains(type)) {
            info.createTable(db);
            sEnsuredTypes.add(type);
        }
        return info;
    }

    /** The table of that name, as recorded for a model class; null if no model names it. */
    public static TableInfo getTableInfo(String tableName) {
        TableInfo info = sTablesByName.get(tableName.toLowerCase());
        return info != null ? getTableInfo(info.getType()) : null;
    }

    /** The model classes of the app's package: from its class path, or on a device from its dex file. */
    @SuppressWarnings("unchecked")
    private static Set<Class<? extends Model>> findModels(Context context) {
        String packageName = context.getPackageName();
        ClassLoader loader = Model.class.getClassLoader();
        Set<String> names = new LinkedHashSet<String>();
        try {
            Enumeration<URL> roots = loader.getResources(packageName.replace('.', '/'));
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    scanDirectory(new File(root.toURI()), packageName, names);
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        JarEntry entry = entries.nextElement();
                        String path = entry.getName();
                        if (path.startsWith(packageName.replace('.', '/') + "/") && path.endsWith(".class")
                                && namesModel(jar.getInputStream(entry))) {
                            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "scanning the class path for models", e);
        }
        if (names.isEmpty()) {
            try {
                DexFile dex = new DexFile(context.getPackageCodePath());
                for (Enumeration<String> entries = dex.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement();
                    if (name.startsWith(packageName + ".")) {
                        names.add(name);
                    }
                }
            } catch (Throwable e) {
                Log.w(TAG, "scanning the dex file for models", e);
            }
        }
        Set<Class<? extends Model>> models = new LinkedHashSet<Class<? extends Model>>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (Model.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    models.add((Class<? extends Model>) type);
                }
            } catch (Throwable e) {
                // A class that does not load is no model the app can use.
            }
        }
        return models;
    }

    private static void scanDirectory(File directory, String packageName, Set<String> names) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name, names);
            } else if (name.endsWith(".class") && namesModel(new FileInputStream(file))) {
                names.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }

    /** Whether a class file names Model or @Table, read without loading the class. */
    private static boolean namesModel(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        String text = new String(bytes.toByteArray(), "ISO-8859-1");
        return text.contains("com/activeandroid/Model") || text.contains("com/activeandroid/annotation/Table");
    }
}
