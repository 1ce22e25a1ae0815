/*
 * Upgrades the on-device Realm schema one version at a time. migrate walks each version after
 * oldVersion up to newVersion and hands it to updateVersion, whose switch runs the matching step.
 * Steps v2 to v8 each create tables, and v9 reshapes the FileHistory table that v8 made. Steps
 * must run in ascending order, because a later step can change a table an earlier one created.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.core;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

public class MyMigration implements RealmMigration {

    private static final String TAG = MyMigration.class.getName();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        Log.e(TAG, "oldVersion:" + oldVersion);
        Log.e(TAG, "newVersion:" + newVersion);

        // Example: a store at version 6 opened with version 9 runs steps 7, 8 and 9 in turn. It
        // creates LocationHistory, then FileHistory, then swaps fileSize for fileSizeStr. An equal
        // or lower new version runs nothing.
        if (oldVersion < newVersion) {
            // Starts one past the stored version, because the store already has oldVersion's
            // schema.
            int i = (int) oldVersion + 1;
            for (; i <= newVersion; i++) {
                Log.e(TAG, "updating to:" + i);
                updateVersion(i, schema);
            }
        }
    }

    private void updateVersion(int version, RealmSchema schema) {
        // A version without a case, such as 1 or anything above 9, changes nothing.
        switch (version) {
            case 2: v2(schema);
                break;
            case 3: v3(schema);
                break;
            case 4: v4(schema);
                break;
            case 5: v5(schema);
                break;
            case 6: v6(schema);
                break;
            case 7: v7(schema);
                break;
            case 8: v8(schema);
                break;
            case 9: v9(schema);
                break;
        }
    }

    /**
     * Needs the FileHistory table from v8. The long fileSize column is dropped together with its
     * values and a String fileSizeStr column is added, so existing sizes are not carried over.
     */
    private void v9(RealmSchema schema) {
        schema.get("FileHistory")
                .removeField("fileSize")
                .addField("fileSizeStr", String.class);
    }

    /**
     * Integer.TYPE and Long.TYPE add primitive int and long columns that are required, unlike the
     * nullable String and Date columns.
     */
    private void v8(RealmSchema schema) {
        schema.create("FileHistory")
                .addField("refNo", String.class)
                .addField("type", Integer.TYPE)
                .addField("uriString", String.class)
                .addField("fileSize", Long.TYPE)
                .addField("date", Date.class);
    }

    private void v7(RealmSchema schema) {
        schema.create("LocationHistory")
                .addField("xy", String.class)
                .addField("desc", String.class)
                .addField("isSent", Boolean.TYPE)
                .addField("date", Date.class);
    }

    /**
     * BankBranch refers to its bank and city only through the plain String ids bankId and cityId,
     * not through Realm links.
     */
    private void v6(RealmSchema schema) {
        schema.create("BankModel")
                .addField("name", String.class)
                .addField("bankCode", String.class);

        schema.create("BankBranch")
                .addField("id", String.class)
                .addField("name", String.class)
                .addField("cityId", String.class)
                .addField("bankId", String.class);
    }

    private void v5(RealmSchema schema) {
        schema.create("ProfessionModel")
                .addField("name", String.class)
                .addField("id", String.class);

        schema.create("EducationModel")
                .addField("name", String.class)
                .addField("id", String.class);

        schema.create("VehicleModel")
                .addField("name", String.class)
                .addField("id", String.class);

        schema.create("VehicleBrand")
                .addField("name", String.class)
                .addField("id", String.class);

        schema.create("FuelTypeModel")
                .addField("name", String.class)
                .addField("id", String.class);

        schema.create("FuelBrandModel")
                .addField("name", String.class)
                .addField("id", String.class);

    }

    private void v4(RealmSchema schema) {
        schema.create("DistrictModel")
                .addField("name", String.class)
                .addField("countyId", String.class)
                .addField("districtId", String.class);
    }

    private void v3(RealmSchema schema) {
        schema.create("CountyModel")
                .addField("name", String.class)
                .addField("cityId", String.class)
                .addField("id", String.class);
    }

    private void v2(RealmSchema schema) {
        schema.create("CityModel")
                .addField("name", String.class)
                .addField("id", String.class);
    }

}
