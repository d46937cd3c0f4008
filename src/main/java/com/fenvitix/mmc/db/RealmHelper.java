/*
 * Wraps the default Realm database for two record kinds: pending reports and received
 * notifications. Every method opens the default Realm instance, does its writes inside a
 * transaction, and closes the instance before returning. A new record gets an id one above the
 * current highest id of its type, starting at 1 for an empty table. The report id returned by
 * addReportData is the key that deleteReportData and setReportDataToSubmitted later look up.
 */
package com.fenvitix.mmc.db;

import com.fenvitix.mmc.models.realmmodels.NotificationRealmModel;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;

import io.realm.Realm;

import java.util.Date;

public class RealmHelper
{
    public static class Report
    {
        /**
         * Saves a full item of ReportRealmModel to realm database.
         * Also returns newly saved ReportRealmModel item's id
         *
         * @param report
         */
        public static long addReportData(ReportRealmModel report)
        {
            Realm realm = Realm.getDefaultInstance();

            // max returns null on an empty table, hence the branch; with stored ids 1, 2 and 5 the
            // next id is 6.
            Number currentIdNum = realm.where(ReportRealmModel.class).max("id");
            long nextId;
            if (currentIdNum == null)
            {
                nextId = 1;
            } else
            {
                nextId = currentIdNum.longValue() + 1;
            }
            report.setId(nextId);

            // insertOrUpdate writes the report under the id set just above, replacing any stored
            // report with the same id.
            realm.executeTransaction(realmDb -> realmDb.insertOrUpdate(report));
            realm.close();

            return nextId;
        }

        /**
         * Marks a report as submitted by deleting it from the pending store
         *
         * @param dataId
         */
        public static void setReportDataToSubmitted(Long dataId)
        {
            // Submission removes the record outright rather than flagging it, so a submitted
            // report can no longer be found by its id.
            deleteReportData(dataId);
        }

        /**
         * This method set any report data to EXPIRED state
         *
         * @param reportRealmModel
         */
        public static void setReportDataToExpired(ReportRealmModel reportRealmModel)
        {
            Realm realm = Realm.getDefaultInstance();
            // Realm accepts changes to stored objects only inside a write transaction, which is
            // why the setter runs within one.
            realm.executeTransaction(realmDb -> reportRealmModel.setExpired(true));
            realm.close();
        }

        /**
         * Deletes the stored pending report data
         *
         * @param dataId
         */
        public static void deleteReportData(Long dataId)
        {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(realmDb -> {
                ReportRealmModel reportRealmModel = realmDb.where(ReportRealmModel.class).equalTo("id", dataId).findFirst();
                // An id with no stored report leaves the database unchanged.
                if (reportRealmModel != null)
                {
                    reportRealmModel.deleteFromRealm();
                }
            });
            realm.close();
        }
    }

    public static class Notification
    {
        public static void saveNewNotification(String title, String message)
        {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(realmDb -> {
                // Here the highest-id lookup runs inside the same transaction as the insert; an
                // empty table starts at id 1, and the received time is set to the moment of
                // saving.
                Number currentIdNum = realmDb.where(NotificationRealmModel.class).max("id");
                long nextId;
                if (currentIdNum == null)
                {
                    nextId = 1;
                } else
                {
                    nextId = currentIdNum.longValue() + 1;
                }
                NotificationRealmModel notification = new NotificationRealmModel();
                notification.setId(nextId);
                notification.setTitle(title);
                notification.setMessage(message);
                notification.setReceivedAt(new Date());

                realmDb.insertOrUpdate(notification);
            });
            realm.close();
        }
    }

}
