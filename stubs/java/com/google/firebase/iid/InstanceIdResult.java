// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID): the result of
// FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
