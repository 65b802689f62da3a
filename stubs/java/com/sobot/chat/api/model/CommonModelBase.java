// Stand-in for the Sobot SDK's plain server answer.
package com.sobot.chat.api.model;

public class CommonModelBase {
}
