/*
 * getVersion reads the VSC_VERSION entry of the version bundle. isSmviInstalled runs the Windows
 * reg query command over the Installer Features key, searching its subkeys for a value named SMVI.
 * queryWinRegistryForKey judges the command's output, which executeProcessAndReturnOutput collects
 * from the process's standard output.
 */
package com.soltevo.nvpf.api;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.BuildMsgKey;
import com.soltevo.nvpf.api.model.NvpfApiService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class NvpfApiServiceImpl implements NvpfApiService {

    private static final NALogger logger = NALogger.getLogger();

    public String getVersion() {
        return MessageBundle.localizeMessage(BuildMsgKey.VSC_VERSION);
    }

    public Boolean isSmviInstalled() {

        String[] args = { "reg", "query", "HKEY_CLASSES_ROOT" + "\\" + "Installer" + "\\" + "Features" + "\\", "/s",
                "/v", "SMVI" };

        return queryWinRegistryForKey(args);
    }

    private Boolean queryWinRegistryForKey(String[] args) {

        String output = executeProcessAndReturnOutput(args);
        if (output == null) {
            return Boolean.FALSE;
        }
        // Output is split on CRLF; with fewer than three lines no result row is present, so false
        // is returned.
        String[] splitOnLines = output.split("\r\n");
        if (splitOnLines.length < 3) {
            return Boolean.FALSE;
        }
        // 2 at count is where regular result line is present. eg.
        /*******
         * HKEY_CLASSES_ROOT\Installer\Features\1FD87CFE018101D49B0F0EED801A0205 SMVI REG_SZ SnapManagerVI
         *******/
        String[] splitOnFourSpaces = splitOnLines[2].split("    ");
        logger.internal("splitOnFourSpaces is " + Arrays.toString(splitOnFourSpaces) + "length is "
                + splitOnFourSpaces.length);
        // Both must hold: the whole output contains the last argument, the value name SMVI, and
        // the third line splits into exactly three pieces on four-space runs.
        boolean isSmviInstalled = output.contains(args[args.length - 1]) && (splitOnFourSpaces.length == 3);

        logger.internal("SMVI is installed - " + isSmviInstalled);

        return new Boolean(isSmviInstalled);
    }

    private String executeProcessAndReturnOutput(String[] args) {
        try {
            // The array form starts reg directly without a shell; standard output is read one byte
            // at a time until end of stream, each byte cast to a char.
            Process process = Runtime.getRuntime().exec(args);
            InputStream inputStream = process.getInputStream();
            StringBuilder outputBuilder = new StringBuilder();
            int byteRead = -1;
            while ((byteRead = inputStream.read()) != -1) {
                outputBuilder.append((char) byteRead);
            }
            String output = outputBuilder.toString();
            logger.internal("result of " + Arrays.toString(args) + " is " + output);
            return output;

        } catch (IOException e) {
            e.printStackTrace();
            // On IOException null is returned, which queryWinRegistryForKey turns into false.
            return null;
        }
    }
}
