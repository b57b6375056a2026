/*
 * Holds the API base URL and the endpoint path for the gcams list.
 */
package com.example.gcamatorv5.helper

class Constants {
    companion object {
        const val GET_GCAMS_ENDPOINT = "getgcams/"
        const val BASE_URL = "https://gcamator.example/api/values/"
    }
}
