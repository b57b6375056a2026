// Stand-in for Firebase Cloud Messaging: RemoteMessage, an incoming push message (notification and data).
package com.google.firebase.messaging

class RemoteMessage(val notification: Notification?, val data: Map<String, String>) {

    class Notification(val title: String?, val body: String?)
}
