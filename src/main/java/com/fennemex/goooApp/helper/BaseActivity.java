package com.fennemex.goooApp.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennemex.goooApp.model.AccountData;
import com.fennemex.goooApp.model.CommonData;
import com.fennemex.goooApp.model.OrderData;
import com.fennemex.goooApp.ws.WebService;
import com.google.android.gms.location.LocationServices;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The app's base screen: the API, the stored account, common and order data, and the device
 * position, as the screens use them.
 */
public class BaseActivity extends AppCompatActivity {
    public WebService api = get(WebService.class);
    public AccountData accountData = get(AccountData.class);
    public CommonData commonData = get(CommonData.class);
    public OrderData orderData = get(OrderData.class);
    public Double latitude;
    public Double longitude;

    public AccountData getAccountData() {
        return accountData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLastLocation((lat, lng, location) -> {
            latitude = lat;
            longitude = lng;
            return Unit.INSTANCE;
        });
    }

    /** Hands the last known position of the device to the callback, when there is one. */
    public void getLastLocation(Function3<Double, Double, Object, Unit> onLocation) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) onLocation.invoke(location.getLatitude(), location.getLongitude(), location);
        });
    }

    /** Switches the screen's resources to the language of lang ("ar-EG", "en-US"...). */
    public void setLocal(String lang) {
        Locale locale = Locale.forLanguageTag(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
