/*
 * Reduces a numeric connection type to three codes: input 1 maps to 1, inputs 4 and 5 both map to
 * 2, and every other value maps to 0.
 */
package com.seltavia.util;

public class ConnectionTypeMapper
{
    public static int mapType(int connectionTypeFromRepo)
    {
        int connectionType;
        switch (connectionTypeFromRepo)
        {
            case 1:
                connectionType = 1;
                break;

            case 4:
            case 5:
                connectionType = 2;
                break;

            default:
                connectionType = 0;
                break;
        }
        return connectionType;
    }
}
