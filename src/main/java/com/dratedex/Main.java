/*
 * Starts the program by passing the command-line arguments to JPhotoBrush.main.
 */
package com.dratedex;

import imager.JPhotoBrush;

public class Main {
    public static void main(String[] args) {
        JPhotoBrush.main(args);
    }
}
