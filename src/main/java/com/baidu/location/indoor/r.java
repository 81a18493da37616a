package com.baidu.location.indoor;

import android.os.Handler;

import com.baidu.location.BDLocation;

/**
 * Smooths indoor locations: the latest measured position is followed with a
 * proportional, integral and derivative correction that is applied periodically.
 */
public class r {
    // receives the smoothed locations
    a a;
    // last raw location, used as template for the smoothed output
    BDLocation c;
    // minimum interval in ms between two reported locations
    long b = 450L;
    // latest measured position
    private b d = null;
    // current smoothed position
    b e = null;
    // error before the last one
    private b f = new b();
    private b g = new b();
    // last error
    private b h = new b();
    // accumulated error
    private b i = new b();
    // time of the last reported location
    long j = -1L;
    private boolean k = false;
    Handler l = new Handler();
    Runnable m = new s(this);

    // Returns the correction that moves the given position towards the measured one,
    // or null while no measurement is available.
    b a(b target) {
        b result;
        if (d != null && target != null) {
            b error = d.a(target);
            i = i.b(error);
            b errorChange = h.a(f);
            f = new b(h);
            h = new b(error);
            b proportional = error.a(0.2);
            b integral = i.a(0.01);
            b derivative = errorChange.a(-0.02);
            result = proportional.b(integral).b(derivative);
        } else {
            result = null;
        }
        return result;
    }

    public void a() {
        if (k) {
            k = false;
            l.removeCallbacks(m);
            b();
        }
    }

    // starts reporting smoothed locations to the listener; the first start posts the periodic task
    public void a(a listener) {
        a = listener;
        if (!k) {
            k = true;
            l.post(m);
        }
    }

    public void a(long interval) {
        b = interval;
    }

    public synchronized void a(BDLocation location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        this.c = location;
        d = new b(latitude, longitude);
        if (e == null) {
            e = new b(latitude, longitude);
        }
    }

    public void b() {
        j = -1L;
        e = null;
        d = null;
        f = new b();
        g = new b();
        h = new b();
        i = new b();
    }

    public boolean c() {
        return k;
    }

    // latitude/longitude pair
    class b {
        public double a;
        public double b;

        public b() {
            a = 0.0;
            b = 0.0;
        }

        public b(double latitude, double longitude) {
            a = latitude;
            b = longitude;
        }

        public b(b other) {
            a = other.a;
            b = other.b;
        }

        // scaled copy
        public b a(double factor) {
            return new b(a * factor, b * factor);
        }

        // difference this - other
        public b a(b other) {
            return new b(a - other.a, b - other.b);
        }

        // sum this + other
        public b b(b other) {
            return new b(a + other.a, b + other.b);
        }

        // true when both components are non-zero and below the limit
        public boolean b(double limit) {
            double absLatitude = Math.abs(a);
            double absLongitude = Math.abs(b);
            return absLatitude > 0.0 && absLatitude < limit && absLongitude > 0.0 && absLongitude < limit;
        }
    }

    public interface a {
        void a(BDLocation location);
    }
}
