package com.tbruyelle.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Stand-in for the RxPermissions library (not served): a small working replacement. Each
 * subscription checks the real permission state of the activity; when some permission is not
 * granted yet it asks the system through a headless fragment and answers once the user has
 * replied (then from the state after asking). Answers arrive on the main thread.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Activity mActivity;

    /** Only keeps the activity: it may be made before the activity's onCreate. */
    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Emits one value: true when every permission is granted, after asking for the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().toObservable()
                .flatMap(new Function<List<Permission>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<Permission> answers) {
                        for (Permission permission : answers) {
                            if (!permission.granted) {
                                return Observable.just(false);
                            }
                        }
                        return Observable.just(true);
                    }
                });
    }

    /** Emits one {@link Permission} per requested name, in order, after asking for the missing ones. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission) && !missing.contains(permission)) {
                        missing.add(permission);
                    }
                }
                Runnable answer = new Runnable() {
                    @Override
                    public void run() {
                        for (String permission : permissions) {
                            boolean granted = isGranted(permission);
                            emitter.onNext(new Permission(permission, granted,
                                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)));
                        }
                        emitter.onComplete();
                    }
                };
                if (missing.isEmpty() || !ask(missing, answer)) {
                    answer.run();
                }
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for {@code missing} through the headless fragment; false when it can't be asked. */
    private boolean ask(List<String> missing, Runnable onAnswer) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity.isFinishing()) {
            return false;
        }
        FragmentManager manager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        try {
            if (fragment == null) {
                fragment = new RequestFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        } catch (RuntimeException e) {
            return false;
        }
        if (!fragment.isAdded()) {
            return false;
        }
        try {
            fragment.ask(missing.toArray(new String[0]), onAnswer);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    /** Headless fragment that receives the system's reply to a permission request. */
    @TargetApi(Build.VERSION_CODES.M)
    public static class RequestFragment extends Fragment {
        private final SparseArray<Runnable> mPending = new SparseArray<>();
        private int mNextCode = 1;

        public RequestFragment() {
        }

        void ask(String[] permissions, Runnable onAnswer) {
            int code = mNextCode++;
            if (mNextCode > 0xFF) {
                mNextCode = 1;
            }
            mPending.put(code, onAnswer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Runnable onAnswer = mPending.get(requestCode);
            if (onAnswer != null) {
                mPending.remove(requestCode);
                onAnswer.run();
            }
        }
    }
}
