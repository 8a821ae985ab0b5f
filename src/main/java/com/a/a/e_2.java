package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import com.a.a.d.b.a.c;
import com.a.a.d.b.b.h;
import com.a.a.d.b.d.a;
import com.a.a.d.c.l;
import com.a.a.d.c.m;
import com.a.a.d.d.a.e;
import com.a.a.d.d.a.g;
import com.a.a.d.d.a.i;
import com.a.a.d.d.a.j;
import com.a.a.d.d.a.n;
import com.a.a.d.d.a.p;
import com.a.a.d.d.d.b;
import com.a.a.d.d.f.d;
import com.a.a.e.k;
import com.a.a.h.b.f;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class e_2 {

    /**
     * Marked volatile so that a thread reading a non-null value in the unlocked check also sees
     * the fully constructed instance.
     */
    private static volatile e_2 a;

    private final c d;
    private final e j;
    private final com.a.a.d.a_2 f;
    private final com.a.a.d.c.c b;
    private final h e;
    private final f g = new f();
    private final a o;
    private final Handler n;
    private final com.a.a.g.c i;
    private final d h_3 = new d();
    private final com.a.a.d.b.c_2 c;
    private final com.a.a.d.d.e.f k_2;
    private final com.a.a.d.d.e.f m;
    private final i l;


    /**
     * Get the singleton.
     *
     * @return the singleton
     */
    public static e_2 a(Context context) {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, lets only one thread build it.
        if (a == null) {
            synchronized (e_2.class) {
                if (a == null) {
                    // Only the application context is kept, so the singleton does not hold on to
                    // an activity passed in by a caller.
                    Context appContext = context.getApplicationContext();
                    List<com.a.a.f.a> modules = new com.a.a.f.b(appContext).a();

                    f_2 builder = new f_2(appContext);
                    // Modules get the builder before builder.a() so their options are in place
                    // when the instance is built.
                    for (com.a.a.f.a module : modules) {
                        module.a(appContext, builder);
                    }
                    a = builder.a();
                    // This runs after the field is assigned, so each module receives the same
                    // instance that later calls return.
                    for (com.a.a.f.a module : modules) {
                        module.a(appContext, a);
                    }
                }
            }
        }

        return a;
    }

    e_2(com.a.a.d.b.c_2 engine, h memoryCache, c bitmapPool, Context context,
                  com.a.a.d.a_2 arrayPool) {
        c = engine;
        d = bitmapPool;
        e = memoryCache;
        f = arrayPool;
        b = new com.a.a.d.c.c(context);
        n = new Handler(Looper.getMainLooper());
        o = new a(memoryCache, bitmapPool, arrayPool);

        i = new com.a.a.g.c();

        // These two decoders are built once and shared. The combined decoder below and the gif
        // pairing both reuse them.
        p streamBitmapDecoder = new p(bitmapPool, arrayPool);
        i.a(InputStream.class, Bitmap.class, streamBitmapDecoder);

        g fileDescriptorBitmapDecoder = new g(bitmapPool, arrayPool);
        i.a(ParcelFileDescriptor.class, Bitmap.class, fileDescriptorBitmapDecoder);

        // Depends on both decoders above, so it must be created after them.
        n imageVideoBitmapDecoder =
                new n(streamBitmapDecoder, fileDescriptorBitmapDecoder);
        i.a(com.a.a.d.c.g.class, Bitmap.class, imageVideoBitmapDecoder);

        com.a.a.d.d.d.c gifDecoder = new com.a.a.d.d.d.c(context, bitmapPool);
        i.a(InputStream.class, b.class, gifDecoder);

        i.a(com.a.a.d.c.g.class, com.a.a.d.d.e.a.class,
                new com.a.a.d.d.e.g(imageVideoBitmapDecoder, gifDecoder, bitmapPool));

        i.a(InputStream.class, File.class, new com.a.a.d.d.c.d());

        // a(...) registers into b, which was assigned earlier in this constructor. Moving these
        // calls above that assignment would fail.
        a(File.class, ParcelFileDescriptor.class, new com.a.a.d.c.a.a.a_2());
        a(File.class, InputStream.class, new com.a.a.d.c.b.c.a());
        // Both int and Integer are registered, because the primitive class and the boxed class are
        // separate lookup keys.
        a(int.class, ParcelFileDescriptor.class, new com.a.a.d.c.a.c.a());
        a(int.class, InputStream.class, new com.a.a.d.c.b.e.a());
        a(Integer.class, ParcelFileDescriptor.class, new com.a.a.d.c.a.c.a());
        a(Integer.class, InputStream.class, new com.a.a.d.c.b.e.a());
        a(String.class, ParcelFileDescriptor.class, new com.a.a.d.c.a.d.a());
        a(String.class, InputStream.class, new com.a.a.d.c.b.f.a());
        a(Uri.class, ParcelFileDescriptor.class, new com.a.a.d.c.a.e.a());
        a(Uri.class, InputStream.class, new com.a.a.d.c.b.g.a());
        a(URL.class, InputStream.class, new com.a.a.d.c.b.h.a());
        a(com.a.a.d.c.d.class, InputStream.class, new com.a.a.d.c.b.a.a_2());
        a(byte[].class, InputStream.class, new com.a.a.d.c.b.b.a());

        h_3.a(Bitmap.class, j.class,
                new com.a.a.d.d.f.b(context.getResources(), bitmapPool));
        // This transcoder wraps its own new f.b rather than sharing the one registered just above.
        h_3.a(com.a.a.d.d.e.a.class, com.a.a.d.d.b.b.class,
                new com.a.a.d.d.f.a(
                        new com.a.a.d.d.f.b(context.getResources(), bitmapPool)));

        // The field j and the field l each get their own f with the pool. c() returns the one
        // built on j and d() the one built on l.
        j = new e(bitmapPool);
        k_2 =
                new com.a.a.d.d.e.f(bitmapPool, j);
        l = new i(bitmapPool);
        m =
                new com.a.a.d.d.e.f(bitmapPool, l);
    }

    /**
     * Get the image loader for the given context.
     *
     * @param context to get the loader for
     * @return the image loader
     */
    public static h_2 b(Context context) {
        return k.a().a(context);
    }

    /**
     * Get the image loader for the given activity.
     *
     * @param activity to get the loader for
     * @return the image loader
     */
    public static h_2 a(Activity activity) {
        return k.a().a(activity);
    }

    /**
     * Get the image loader for the given fragment.
     *
     * @param fragment to get the loader for
     * @return the image loader
     */
    public static h_2 a(android.support.v4.a.i fragment) {
        return k.a().a(fragment);
    }

    public static <T> l<T, InputStream> a(Class<T> modelClass, Context context) {
        return a(modelClass, InputStream.class, context);
    }

    public static <T> l<T, ParcelFileDescriptor> b(Class<T> modelClass, Context context) {
        return a(modelClass, ParcelFileDescriptor.class, context);
    }

    public static <T, Y> l<T, Y> a(Class<T> modelClass, Class<Y> resourceClass,
                                          Context context) {
        // A null model class returns null instead of throwing, so callers must handle a null
        // result.
        if (modelClass == null) {
            if (Log.isLoggable("Glide", Log.DEBUG)) {
                Log.d("Glide", "Unable to load null model, setting placeholder only");
            }
            return null;
        }
        return a(context).f().a(modelClass, resourceClass);
    }

    /**
     * Cancels any pending loads for the given target, does nothing if there are no pending loads.
     *
     * @param target The Target to cancel loads for.
     */
    public static void a(com.a.a.h.b.j<?> target) {
        com.a.a.j.h.a();
        com.a.a.h.b_2 request = target.c();
        // Only a target with a request is touched. Clearing it afterwards makes a repeated call do
        // nothing.
        if (request != null) {
            request.d();
            target.a((com.a.a.h.b_2) null);
        }
    }

    public c a() {
        return d;
    }

    private com.a.a.d.c.c f() {
        return b;
    }

    /**
     * The same level is passed to both memoryCache and bitmapPool.
     */
    public void a(int level) {
        com.a.a.j.h.a();
        e.a(level);
        d.a(level);
    }

    public void e() {
        com.a.a.j.h.a();
        e.a();
        d.a();
    }

    <Z, R> com.a.a.d.d.f.c<Z, R> a(Class<Z> decodedClass,
                                                         Class<R> transcodedClass) {
        return h_3.a(decodedClass, transcodedClass);
    }

    <T, Z> com.a.a.g.b<T, Z> b(Class<T> dataClass, Class<Z> decodedClass) {
        return i.a(dataClass, decodedClass);
    }

    <R> com.a.a.h.b.j<R> a(ImageView view,
                                                        Class<R> transcodeClass) {
        return g.a(view, transcodeClass);
    }

    com.a.a.d.d.e.f c() {
        return k_2;
    }

    com.a.a.d.d.e.f d() {
        return m;
    }
    
    public <T, Y> void a(Class<T> modelClass, Class<Y> resourceClass,
                         m<T, Y> factory) {
        // A non-null result from b.a has a() called on it once. A null result needs nothing
        // further.
        m removed =
                b.a(modelClass, resourceClass, factory);
        if (removed != null) {
            removed.a();
        }
    }

    com.a.a.d.b.c_2 b() {
        return c;
    }

}
