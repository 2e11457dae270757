/*
 * Reads a Wavefront OBJ text file into memory, splits it into static lists of positions, normals,
 * texture coordinates and one-based face indices, then expands every face corner into flat float
 * arrays that are handed to ObjModel. generateObjModel fixes the order: loadOBJ, parse, sanity
 * checks and warnings, generateArrays, clear, then construction. All state is static and shared by
 * every call, so only one load can run at a time. The bounding box (xMin through zMax) outlives
 * clear and is reset only by clearPositionValues; getCenter and getExtrema read it. Registered
 * listeners receive progress steps and warnings through fireEvent.
 */
package net.alrorex.modelviewer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ObjLoader {
    private static final int NO_TEXTURE_W = 0;
    private static final int YES_TEXTURE_W = 1;
    private static final int INDETERMINATE_TEXTURE_W = 2;
    /**
     * Whole file text, tokenized by parse and set to null by clear.
     */
    private static String objContents;
    /**
     * Position, normal and texture components are kept in parallel lists, so entry n of the X, Y
     * and Z lists together form the nth "v", "vn" or "vt" line of the file.
     */
    private static ArrayList<Float> verticesX = new ArrayList<Float>();
    private static ArrayList<Float> verticesY = new ArrayList<Float>();
    private static ArrayList<Float> verticesZ = new ArrayList<Float>();
    private static ArrayList<Float> vertexNormalsX = new ArrayList<Float>();
    private static ArrayList<Float> vertexNormalsY = new ArrayList<Float>();
    private static ArrayList<Float> vertexNormalsZ = new ArrayList<Float>();
    private static ArrayList<Float> vertexTexturesU = new ArrayList<Float>();
    private static ArrayList<Float> vertexTexturesV = new ArrayList<Float>();
    private static ArrayList<Float> vertexTexturesW = new ArrayList<Float>();
    private static ArrayList<Float> mergingResolutions = new ArrayList<Float>();
    /**
     * Zero-based indices, one entry per face corner, pointing into the parallel component lists
     * above.
     */
    private static ArrayList<Integer>  facesVertex = new ArrayList<Integer>();
    private static ArrayList<Integer>  facesTexture = new ArrayList<Integer>();
    private static ArrayList<Integer>  facesNormal = new ArrayList<Integer>();
    private static ArrayList<Integer>  smoothingGroups = new ArrayList<Integer>();
    private static ArrayList<Integer>  mergingGroups = new ArrayList<Integer>();
    private static ArrayList<String> groupNames = new ArrayList<String>();
    private static ArrayList<String> materialNames = new ArrayList<String>();
    private static ArrayList<String>  objectNames = new ArrayList<String>();
    private static ArrayList<String> splitPoints = new ArrayList<String>();
    /**
     * One entry per run of faces, holding the corner count of the run's first face; a run starts
     * after any g, s, o, mg or usemtl line.
     */
    private static ArrayList<Integer>  verticesPerFaceList = new ArrayList<Integer>();
    private static float[] vertices;
    private static float[] texture;
    private static float[] normals;
    private static int hasTextureW = INDETERMINATE_TEXTURE_W; // 0 = no, 1 = yes, 2 = indeterminate
    private static int verticesPerFace = 0;
    private static float extrema = 0f;
    private static float xMax = 0f;
    private static float xMin = 0f;
    private static float yMax = 0f;
    private static float yMin = 0f;
    private static float zMax = 0f;
    private static float zMin = 0f;
    private static boolean verticesPerFaceDetermined = false;
    private static List<LoadingUpdateEventListener> _listeners = new ArrayList<LoadingUpdateEventListener>();
    /**
     * Throws TooManyIndicesException when the file has more than 65535 face corners, counted per
     * face rather than per distinct vertex, so 21846 triangles (65538 corners) are already too
     * many. A file with no face corners throws InvalidFileException.
     */
    public static ObjModel generateObjModel(String filename) throws OutOfMemoryError, TooManyIndicesException, InvalidFileException, IOException {
                fireEvent("Loading OBJ file\n  (step 1 of 4)...", 0);
                loadOBJ(filename);
                fireEvent("Parsing OBJ file\n  (step 2 of 4)...", 0);
                parse();
                if (facesVertex.size() > 65535) {
                    throw new TooManyIndicesException();
                } else if (facesVertex.size() == 0) {
                    throw new InvalidFileException();
                }
                if (facesTexture.size() == 0) {
                	fireEvent("No texture coordinates found.\nDisabling textures.", LoadingUpdateEvent.WARNING);
                }
                if (facesNormal.size() == 0) {
                	fireEvent("No normal coordinates found.\nDisabling lighting.", LoadingUpdateEvent.WARNING);
                }
                // Raises at most one shape warning: the loop stops at the first pair of runs with
                // different corner counts, or at the first run that is not triangles. For example,
                // runs of 3, 3, 4 warn about a mix at the second entry.
                if (verticesPerFaceList.size() > 0) {
                    for (int i =0; i < verticesPerFaceList.size(); i++) {
                        if (i + 1 < verticesPerFaceList.size() && verticesPerFaceList.get(i) != verticesPerFaceList.get(i + 1)) {
                        	fireEvent("Mix of triangles and quads.\nDrawing best guess.", LoadingUpdateEvent.WARNING);
                            break;
                        }
                        if (verticesPerFaceList.get(i) != 3) {
                            if (verticesPerFaceList.get(i) == 4) {
                            	fireEvent("Faces built out of quads.\nDrawing best guess.", LoadingUpdateEvent.WARNING);
                            	break;
                            } else {
                            	fireEvent("Invalid faces.\nDrawing best guess.", LoadingUpdateEvent.WARNING);
                                break;
                            }
                        }
                    }
                }
                fireEvent("Generating arrays\n    (step 3 of 4)...", 0);
                generateArrays();
                // clear empties the parsing lists but leaves the vertices, texture and normals
                // arrays, which the constructor below still needs.
                clear(); // don't need OBJ in memory anymore
                fireEvent("Generating model\n    (step 4 of 4)...", 0);
                return new ObjModel(vertices, texture, normals, hasTextureW);
    }
    private static void loadOBJ(String filename) throws OutOfMemoryError, IOException {
        try {
            InputStream is = new FileInputStream(filename);
            // The buffer is sized from available() and filled by one read, so the whole file is
            // held in memory twice (bytes, then string) before parsing.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            ByteArrayOutputStream os = new ByteArrayOutputStream(buffer.length);
            os.write(buffer);

            os.close();
            is.close();
            buffer = null;

            // toString decodes with the platform default charset. An IOException is printed and
            // passed on, so a missing or unreadable file is not parsed.
            objContents = os.toString();
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
    /**
     * Walks the text one token at a time, treating each token that is not consumed as an argument
     * as a keyword. Tokens that match no branch are skipped one by one. Two branches read one
     * token ahead: the face loop and the first "vt" line. They set lineAlreadySet so that the
     * looked-ahead token is handled as the next keyword rather than being lost.
     */
    private static void parse() {
        // define initial variables
        String theLine, faceToken = "";
        // '?' means the face format is unknown and must be detected from the next face token;
        // every non-geometry keyword resets it.
        char faceCase = '?';
        boolean lineAlreadySet = false;
        // Becomes false only when the tokens run out inside a face, which also ends the outer
        // loop.
        boolean moreToProcess = true;
        hasTextureW = INDETERMINATE_TEXTURE_W;
        // process content
        StringTokenizer lineTokenizer = new StringTokenizer(objContents);
        // while there are more lines to process,
        while (lineTokenizer.hasMoreTokens()) {
            if (lineAlreadySet == false) {
                // Passing the whitespace delimiters here matters: StringTokenizer keeps the last
                // delimiter set, and the name branches switch it to one that excludes space.
                // Resetting it at each keyword lets the later plain nextToken() calls split on
                // spaces again.
                theLine = lineTokenizer.nextToken(" \t\n\r\f");
            } else {
                theLine = faceToken.trim();
                lineAlreadySet = false;
            }
            if (theLine.charAt(0) == 'g' && theLine.length() == 1) { // this is a "g" line
                if(lineTokenizer.hasMoreTokens()) {
                    // The rest of the line is read without splitting on spaces, so names may
                    // contain them. substring(1) drops the separating space: "g my part" yields
                    // "my part". A "g" without a name gives the whole next line instead, which is
                    // then read again, with the rest of the file, by a new tokenizer.
                    String groupName = lineTokenizer.nextToken("\t\n\r\f");
                    if (groupName.charAt(0) == ' ') {
                        groupNames.add(groupName.substring(1));
                    } else {
                        lineTokenizer = new StringTokenizer(lineTokenizer.hasMoreTokens() ? groupName + lineTokenizer.nextToken("") : groupName);
                    }
                }
                faceCase = '?';
            } else if (theLine.charAt(0) == 's' && theLine.length() == 1) { // this is an "s" line
                String smoothingGroup = lineTokenizer.nextToken();
                if (Character.isDigit(smoothingGroup.charAt(0))) {
                    smoothingGroups.add(Integer.parseInt(smoothingGroup));
                } else {
                    if(smoothingGroup.equalsIgnoreCase("off")) {
                        smoothingGroups.add(0);
                    } else {
                        smoothingGroups.add(1); 
                    }
                }
                faceCase = '?';
            } else if (theLine.charAt(0) == 'o' && theLine.length() == 1) { // this line is a string that uniquely names the object
                // Like the group branch, the rest of the line is read without splitting on spaces,
                // and substring(1) drops the space before the name.
                objectNames.add(lineTokenizer.nextToken("\t\n\r\f").substring(1));
                faceCase = '?';
            } else if (theLine.charAt(0) == 'm' && theLine.charAt(1) == 'g' && theLine.length() == 2) { // this line provides merging group and resolution
                mergingGroups.add(Integer.parseInt(lineTokenizer.nextToken()));
                mergingResolutions.add(parseFloat(lineTokenizer.nextToken()));
                faceCase = '?';
            } else if (theLine.indexOf("usemtl") == 0) {
                materialNames.add(lineTokenizer.nextToken("\t\n\r\f").substring(1));
                faceCase = '?';
            } else if (theLine.charAt(0) == 'v' && theLine.length() == 1) { // this line contains a geometric vertex
                verticesX.add(parseFloat(lineTokenizer.nextToken()));
                verticesY.add(parseFloat(lineTokenizer.nextToken()));
                verticesZ.add(parseFloat(lineTokenizer.nextToken()));
            } else if (theLine.length() == 2 && theLine.charAt(0) == 'v' && theLine.charAt(1) == 'n') { // this line contains a normal vertex
                vertexNormalsX.add(parseFloat(lineTokenizer.nextToken()));
                vertexNormalsY.add(parseFloat(lineTokenizer.nextToken()));
                vertexNormalsZ.add(parseFloat(lineTokenizer.nextToken()));
            } else if (theLine.length() == 2 && theLine.charAt(0) == 'v' && theLine.charAt(1) == 't') { // this line contains a texture vertex
                vertexTexturesU.add(parseFloat(lineTokenizer.nextToken()));
                vertexTexturesV.add(parseFloat(lineTokenizer.nextToken()));
                // The first "vt" line decides for the whole file whether texture coordinates have
                // a third component. If the third token starts with a digit, W is read from this
                // line and every later one. Otherwise the token is the next keyword, so it is
                // handed back through faceToken and W is switched off. For example, in "vt 0.5
                // 0.5" followed by "v 1 2 3", the token "v" is re-read as a keyword.
                if (hasTextureW != NO_TEXTURE_W) {
                    if (hasTextureW == YES_TEXTURE_W) {
                        vertexTexturesW.add(parseFloat(lineTokenizer.nextToken()));
                    } else if (hasTextureW == INDETERMINATE_TEXTURE_W) {
                        String questionableToken = lineTokenizer.nextToken();
                        if (Character.isDigit(questionableToken.charAt(0))) {
                            hasTextureW = YES_TEXTURE_W;
                            vertexTexturesW.add(parseFloat(questionableToken));
                        } else {
                            hasTextureW = NO_TEXTURE_W;
                            faceToken = questionableToken;
                            lineAlreadySet = true;
                        }
                    }
                }
            } else if (theLine.charAt(0) == 'f' && theLine.length() == 1) { // this line contains face information
                faceToken = lineTokenizer.nextToken();
                // The format is detected once per run and then used for every following face until
                // a keyword resets faceCase, so a run that mixes formats is parsed with the first
                // face's format.
                if (faceCase == '?') {
                    faceCase = determineFaceCase(faceToken);
                    verticesPerFaceDetermined = false;
                    verticesPerFace = 0;
                }
                while (moreToProcess) {
                    // Index tokens start with a digit or '/'. The first token that does not, such
                    // as the next "f" or "v", ends the face. It is then re-read as a keyword.
                    if (Character.isDigit(faceToken.charAt(0)) || faceToken.charAt(0) == '/') { // face vertex token
                        switch (faceCase) {
                        case 'a': // f v1 v2 ... vi
                            // OBJ indices are one-based; subtracting 1 makes them direct list
                            // positions, so "f 1 2 3" stores 0, 1, 2.
                            facesVertex.add(parseInt(faceToken) - 1);
                            break;
                        case 'b': // f v1/vt1 v2/vt2 ... vi/vti
                            facesVertex.add(parseInt(faceToken.substring(0, faceToken.indexOf('/'))) - 1);
                            facesTexture.add(parseInt(faceToken.substring(faceToken.indexOf('/') + 1)) - 1);
                            break;
                        case 'c': // f v1//vn1 v2//vn2 ... vi//vni
                            facesVertex.add(parseInt(faceToken.substring(0, faceToken.indexOf('/'))) - 1);
                            facesNormal.add(parseInt(faceToken.substring(faceToken.lastIndexOf('/') + 1)) - 1);
                            break;
                        case 'd': // f v1/vt1/vn1 v2/vt2/vn2 ... vi/vti/vni
                            // For "3/7/2" this stores vertex 2, texture 6 and normal 1. Texture
                            // comes from between the first and last slash.
                            facesVertex.add(parseInt(faceToken.substring(0, faceToken.indexOf('/'))) - 1);
                            facesTexture.add(parseInt(faceToken.substring(faceToken.indexOf('/') + 1,
                                                            faceToken.lastIndexOf('/'))) - 1);
                            facesNormal.add(parseInt(faceToken.substring(faceToken.lastIndexOf('/') + 1)) - 1);
                        }
                        // Only the first face of a run is counted; once its end is seen,
                        // verticesPerFaceDetermined stays true until the next '?' reset.
                        if (verticesPerFaceDetermined == false) {
                            verticesPerFace++;
                        }
                    } else { // new line
                        lineAlreadySet = true;
                        if (verticesPerFaceDetermined == false) {
                            verticesPerFaceList.add(verticesPerFace);
                        }
                        verticesPerFaceDetermined = true;
                        break;
                    }
                    if (lineTokenizer.hasMoreTokens() == false) {
                        moreToProcess = false;
                    } else {
                        faceToken = lineTokenizer.nextToken();
                    }
                }
            }
        }
    }
    /**
     * Hand-written decimal parser. It skips leading characters that are not a digit, '-' or '.',
     * reads the integer part into a long, adds the fraction as part/mul, where mul is 10 to the
     * number of fraction digits, and scales by an optional exponent. Trace of "-1.25e2": integer
     * part 1 gives -1, fraction 25/100 gives -1.25, and exponent 2 multiplies by 100, giving -125.
     */
    private static float parseFloat(String f) {
        int len = f.length();
        int pos = 0;
        long part = 0;
        float ret;
        boolean neg = false;

        // find first digit, decimal point or negative sign
        while (pos < len && ((f.charAt(pos) < '0' || f.charAt(pos) > '9') && f.charAt(pos) != '-' && f.charAt(pos) != '.'))
            pos++;

        // are we negative?
        if (f.charAt(pos) == '-') {
            neg = true;
            pos++;
        }

        // integer part
        while (pos < len && f.charAt(pos) <= '9' && f.charAt(pos) >= '0')
            part = part * 10 + (f.charAt(pos++) - '0');

        // The sign is applied to the integer part here and to the fraction below, so -0.5 is 0
        // minus 0.5 rather than relying on the sign of 0.
        if (neg)
            ret = part * -1;
        else
            ret = part;

        // do we have a decimal?
        if (pos < len && f.charAt(pos) == '.') {
            pos++;
            long mul = 1;
            part = 0;
            while (pos < len && f.charAt(pos) <= '9' && f.charAt(pos) >= '0') {
                part = part * 10 + (f.charAt(pos++) - '0');
                mul *= 10;
            }
            if (neg)
                ret -= (float)part / mul;
            else
                ret += (float)part / mul;
        }

        // exponential notation?
        if (pos < len && (f.charAt(pos) == 'e' || f.charAt(pos) == 'E')) {
            pos++;
            // The sign after e/E is optional: "e2", "e+2" and "e-2" are all read.
            if (f.charAt(pos) == '-')
                neg = true;
            else
                neg = false;
            if (f.charAt(pos) == '-' || f.charAt(pos) == '+')
                pos++;
            part = 0;
            while (pos < len && f.charAt(pos) <= '9' && f.charAt(pos) >= '0')
                part = part * 10 + (f.charAt(pos++) - '0');
            // A negative exponent divides instead of multiplying: "5e-1" gives 5 / 10 = 0.5.
            if (neg)
                ret /= (float)Math.pow(10, part);
            else
                ret *= (float)Math.pow(10, part);
        }

        return ret;
    }

    /**
     * Reads an optional '-' and the digits after any skipped prefix, stopping at the first
     * non-digit. So "12/5" yields 12, which is why callers can pass a token without trimming its
     * slash part. "/4" yields 4.
     */
    private static int parseInt(String f) {
        int len = f.length();
        int pos = 0;
        int part = 0;
        int ret;
        boolean neg = false;

        // find first digit or negative sign
        while (pos < len && ((f.charAt(pos) < '0' || f.charAt(pos) > '9') && f.charAt(pos) != '-'))
            pos++;

        // are we negative?
        if (f.charAt(pos) == '-') {
            neg = true;
            pos++;
        }

        // integer part
        while (pos < len && f.charAt(pos) <= '9' && f.charAt(pos) >= '0')
            part = part * 10 + (f.charAt(pos++) - '0');

        if (neg)
            ret = part * -1;
        else
            ret = part;

        return ret;
    }
    /**
     * Classifies a face token by its slashes. "3" gives 'a' (position only) and "3/7" gives 'b'
     * (texture). For "3//2" the text after the first slash is "/2", which contains a slash and
     * starts with one, so it gives 'c' (normal). "3/7/2" gives 'd' (texture and normal).
     */
    private static char determineFaceCase(String faceToken) {
        // see what format the faces are in
        String testString;
        char faceCase;
        if (faceToken.indexOf('/') == -1) { // vertices only
            faceCase = 'a';
        } else {
            testString = faceToken.substring(faceToken.indexOf('/') + 1);
            if (testString.indexOf('/') == -1) { // vertex/texture
                faceCase = 'b';
            } else {
                if (testString.charAt(0) == '/') { // vertex//normal
                    faceCase = 'c';
                } else { // vertex/texture/normal
                    faceCase = 'd';
                }
            }
        }
        return faceCase;
    }
    /**
     * Expands the indexed data into one entry per face corner, so a position shared by several
     * faces is copied once per corner. Each array is allocated at three floats per corner.
     */
    private static void generateArrays() {
        vertices = new float[facesVertex.size() * 3];
        texture = new float[facesTexture.size() * 3];
        normals = new float[facesNormal.size() * 3];
        // generate vertex array
        int i, j = 0;
        for (i = 0; i < facesVertex.size(); i++) {
            vertices[j] = verticesX.get(facesVertex.get(i));
            vertices[j + 1] = verticesY.get(facesVertex.get(i));
            vertices[j + 2] = verticesZ.get(facesVertex.get(i));
            // The box only widens and starts from the current field values. After
            // clearPositionValues it therefore always contains the origin: a model lying entirely
            // in x 2..5 still yields xMin 0. The else-if cannot miss a case, because xMax is never
            // below xMin.
            if (vertices[j] > xMax) {
                xMax = vertices[j];
            } else if (vertices[j] < xMin) {
                xMin = vertices[j];
            }
            if (vertices[j + 1] > yMax) {
                yMax = vertices[j + 1];
            } else if (vertices[j + 1] < yMin) {
                yMin = vertices[j + 1];
            }
            if (vertices[j + 2] > zMax) {
                zMax = vertices[j + 2];
            } else if (vertices[j + 2] < zMin) {
                zMin = vertices[j + 2];
            }
            j += 3;
        }
        // generate texture coordinates
        i = 0;
        j = 0;
        while (i < facesTexture.size()) {
            texture[j] = vertexTexturesU.get(facesTexture.get(i));
            // V is flipped, so 0.25 in the file becomes 0.75, which turns the OBJ bottom-left
            // origin into a top-left one.
            texture[j + 1] = 1 - vertexTexturesV.get(facesTexture.get(i));
            if (hasTextureW == YES_TEXTURE_W) {
                texture[j + 2] = vertexTexturesW.get(facesTexture.get(i));
            }
            i++;
            // The stride is 2 floats when hasTextureW is NO_TEXTURE_W (0) and 3 when it is
            // YES_TEXTURE_W (1). With two-component coordinates, the last third of the array,
            // sized at three per corner, stays zero.
            j += (hasTextureW + 2);
        }
        // generate normals
        i = 0;
        j = 0;
        while (i < facesNormal.size()) {
            normals[j] = vertexNormalsX.get(facesNormal.get(i));
            normals[j + 1] = vertexNormalsY.get(facesNormal.get(i));
            normals[j + 2] = vertexNormalsZ.get(facesNormal.get(i));
            i++;
            j += 3;
        }
    }
    /**
     * Resets parsing state between loads. It leaves hasTextureW, which parse resets itself, the
     * output arrays and the bounding box untouched. trimToSize releases the backing arrays the
     * lists grew to while parsing.
     */
    private static void clear() {
        // set to 0 elements
        verticesX.clear();
        verticesY.clear();
        verticesZ.clear();
        vertexNormalsX.clear();
        vertexNormalsY.clear();
        vertexNormalsZ.clear();
        vertexTexturesU.clear();
        vertexTexturesV.clear();
        vertexTexturesW.clear();
        mergingResolutions.clear();
        facesVertex.clear();
        facesTexture.clear();
        facesNormal.clear();
        smoothingGroups.clear();
        mergingGroups.clear();
        groupNames.clear();
        materialNames.clear();
        objectNames.clear();
        splitPoints.clear();
        verticesPerFaceList.clear();
        // release unused capacity
        verticesX.trimToSize();
        verticesY.trimToSize();
        verticesZ.trimToSize();
        vertexNormalsX.trimToSize();
        vertexNormalsY.trimToSize();
        vertexNormalsZ.trimToSize();
        vertexTexturesU.trimToSize();
        vertexTexturesV.trimToSize();
        vertexTexturesW.trimToSize();
        mergingResolutions.trimToSize();
        facesVertex.trimToSize();
        facesTexture.trimToSize();
        facesNormal.trimToSize();
        smoothingGroups.trimToSize();
        mergingGroups.trimToSize();
        groupNames.trimToSize();
        materialNames.trimToSize();
        objectNames.trimToSize();
        splitPoints.trimToSize();
        verticesPerFaceList.trimToSize();
        verticesPerFace = 0;
        verticesPerFaceDetermined = false;
        objContents = null;
    }
    /**
     * Also drops the output arrays; call it only after ObjModel has been built from them.
     */
    public static void clearMemory() {
        clear();
        vertices = null;
        texture = null;
        normals = null;
    }
    /**
     * Because the center is the box midpoint, both distances on an axis are equal to half that
     * axis's extent. The result is the largest half-extent. For x in [-2, 4], y in [0, 1] and z in
     * [0, 10], the half-extents are 3, 0.5 and 5, so 5 is returned and also stored in extrema.
     */
    public static float getExtrema() {
        float xExtrema, yExtrema, zExtrema;
        float[] center = getCenter();
        if (Math.abs(xMax - center[0]) > Math.abs(xMin - center[0])) {
            xExtrema = Math.abs(xMax - center[0]);
        } else {
            xExtrema = Math.abs(xMin - center[0]);
        }
        if (Math.abs(yMax - center[1]) > Math.abs(yMin - center[1])) {
            yExtrema = Math.abs(yMax - center[1]);
        } else {
            yExtrema = Math.abs(yMin - center[1]);
        }
        if (Math.abs(zMax - center[2]) > Math.abs(zMin - center[2])) {
            zExtrema = Math.abs(zMax - center[2]);
        } else {
            zExtrema = Math.abs(zMin - center[2]);
        }

        if (xExtrema > yExtrema) {
            extrema = xExtrema;
        } else {
            extrema = yExtrema;
        }
        if (extrema > zExtrema) {
        } else {
            extrema = zExtrema;
        }
        return extrema;
    }
    /**
     * Returns a new array on each call; the midpoint of each axis of the bounding box gathered by
     * generateArrays.
     */
    public static float[] getCenter() {
        float[] center = {
                (xMax + xMin) / 2f,
                (yMax + yMin) / 2f,
                (zMax + zMin) / 2f
            };
        return center;
    }
    /**
     * Must be called between models, since generateArrays only widens the box and would otherwise
     * merge the new model's bounds with the previous ones.
     */
    public static void clearPositionValues() {
        extrema = 0f;
        xMin = 0f;
        xMax = 0f;
        yMin = 0f;
        yMax = 0f;
        zMin = 0f;
        zMax = 0f;
    }
    
    /**
     * Listener methods synchronize on the ObjLoader class, so registering or removing during
     * fireEvent waits until the notification finishes.
     */
    public static synchronized void addEventListener(LoadingUpdateEventListener listener) {
    	_listeners.add(listener);
    }
    
    public static synchronized void removeEventListener(LoadingUpdateEventListener listener) {
    	_listeners.remove(listener);
    }
    
    /**
     * Listeners run synchronously on the loading thread while the class lock is held, in
     * registration order. Progress steps pass type 0 and warnings pass LoadingUpdateEvent.WARNING.
     */
    private static synchronized void fireEvent(String message, int type) {
    	LoadingUpdateEvent event = new LoadingUpdateEvent(message, type);    
    	Iterator<LoadingUpdateEventListener> i = _listeners.iterator();
    	while(i.hasNext())  {
    		i.next().onLoadingUpdate(event);
    	}
    }
}
