/*
 * Each run moves the smoother's position one correction step toward the latest measurement, may
 * report it to the listener, and then re-posts itself after 450 ms until the smoother removes it
 * from the handler.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

// Periodic task that applies the smoothing correction and reports the result.
class s implements Runnable {
    final r a;

    s(r smoother) {
        a = smoother;
    }

    @Override
    public void run() {
        // A null correction means no measurement or no smoothed position yet; the step is then
        // skipped but rescheduling still happens.
        r.b correction = a.a(a.e);
        if (correction != null && a.a != null) {
            a.e = a.e.b(correction);
            long currentTimeMillis = System.currentTimeMillis();
            // A step is reported unless both of its components are non-zero and under 2e-06. It is
            // also throttled to the smoother's interval; j starts at -1, so the first step always
            // passes.
            if (!correction.b(2e-06) && currentTimeMillis - a.j > a.b) {
                BDLocation location = new BDLocation(a.c);
                location.setLatitude(a.e.a);
                location.setLongitude(a.e.b);
                a.a.a(location);
                a.j = currentTimeMillis;
            }
        }
        a.l.postDelayed(a.m, 450L);
    }
}
