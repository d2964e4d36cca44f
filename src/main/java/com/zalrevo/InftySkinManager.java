/*
 * Keeps a per-account list of imported skin PNGs, registers each as a client texture, and pushes
 * the chosen one to the signed-in Minecraft account. Presets are loaded lazily by ensureLoaded
 * whenever the game profile's UUID differs from owner, from presets.json plus one PNG per id under
 * the config folder. importBytes adds files, saveIndex rewrites the index, and uploadToAccount
 * posts a multipart form with the bearer token. After an upload succeeds, or when no preset is
 * selected, the account's active skin URL is read back into relaySkin and InftyPresence is told
 * the appearance changed. remoteTexture separately downloads other players' skin URLs into
 * per-UUID textures, and status holds the latest message for the UI.
 */
package com.zalrevo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

public final class InftySkinManager {

    /**
     * Immutable entry: texture is the id registered from file with the texture manager, and model
     * picks slim or wide arms, which is also sent as the upload variant.
     */
    public record SkinPreset(String id, String name, PlayerModelType model, Path file, Identifier texture) {}

    private static final Path ROOT = FabricLoader.getInstance().getConfigDir().resolve("zalrevo-skins");
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(8)).build();
    private static final URI ACCOUNT_SKIN = URI.create("https://api.minecraftservices.com/minecraft/profile/skins");
    /**
     * Replaced wholesale with an immutable copy rather than mutated, so readers on other threads
     * iterate a stable list; writers hold the class lock.
     */
    private static volatile List<SkinPreset> presets = List.of();
    /**
     * UUID the current preset list belongs to; null forces ensureLoaded to reread from disk.
     */
    private static volatile UUID owner;
    private static volatile String selectedId;
    private static volatile String status = "Import a PNG or enter a username";
    /**
     * URL and slim flag of the account's active skin as last parsed from a profile response; empty
     * until one is parsed.
     */
    private static volatile String relaySkin = "";
    private static volatile boolean relaySlim;
    /**
     * Incremented under the class lock by each upload and by selecting no preset; an upload
     * applies its result only if its captured value is still current.
     */
    private static long uploadRevision;
    /**
     * REMOTE_URLS records the URL requested per player before the download finishes, while
     * REMOTE_TEXTURES only holds ids already registered on the client thread.
     */
    private static final Map<UUID, String> REMOTE_URLS = new ConcurrentHashMap<>();
    private static final Map<UUID, Identifier> REMOTE_TEXTURES = new ConcurrentHashMap<>();

    private InftySkinManager() {}

    /**
     * Loads for the current profile first, so the list is empty while no profile is available.
     */
    public static List<SkinPreset> presets() { ensureLoaded(); return presets; }
    public static String status() { return status; }
    public static String relaySkin() { return relaySkin; }
    public static boolean relaySkinSlim() { return relaySlim; }

    /**
     * Clearing owner makes ensureLoaded reread the index even for the same account, which also
     * clears selectedId.
     */
    public static synchronized void reloadSelection() {
        owner = null;
        ensureLoaded();
        InftyPresence.appearanceChanged();
    }

    /**
     * Does nothing without a client or access token; the response is handled on the HTTP client's
     * thread, not the game thread.
     */
    public static void refreshAccountSkin() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return;
        String token = minecraft.getUser().getAccessToken();
        if (token == null || token.isBlank()) return;
        HttpRequest request = HttpRequest.newBuilder(URI.create("https://api.minecraftservices.com/minecraft/profile"))
                .timeout(Duration.ofSeconds(15)).header("Authorization", "Bearer " + token).GET().build();
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).thenAccept(response -> {
            if (response.statusCode() / 100 == 2) updateRelaySkin(response.body());
        });
    }

    /**
     * Takes the first skin whose state is ACTIVE or that has no state field; if none qualifies
     * relaySkin is left unchanged, and malformed JSON is swallowed.
     */
    private static void updateRelaySkin(String json) {
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            for (JsonElement element : root.getAsJsonArray("skins")) {
                JsonObject skin = element.getAsJsonObject();
                if (skin.has("state") && !"ACTIVE".equalsIgnoreCase(skin.get("state").getAsString())) continue;
                relaySkin = skin.get("url").getAsString();
                relaySlim = skin.has("variant") && "SLIM".equalsIgnoreCase(skin.get("variant").getAsString());
                InftyPresence.appearanceChanged();
                return;
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Returns the texture id once registered, otherwise null, so callers poll on each frame.
     * Example: the first call with a new URL records it, drops the old id, starts the fetch and
     * returns null; a call after client-thread registration returns the id.
     */
    public static Identifier remoteTexture(UUID playerId, String skinUrl) {
        if (playerId == null || skinUrl == null || skinUrl.isBlank()) return null;
        try {
            URI url = URI.create(skinUrl);
            // Only https URLs on textures.minecraft.net are fetched; any other host, scheme or
            // unparsable URL yields null with no request.
            if (!"https".equalsIgnoreCase(url.getScheme()) || !"textures.minecraft.net".equalsIgnoreCase(url.getHost())) return null;
        } catch (RuntimeException ignored) {
            return null;
        }
        // Only a changed URL resets the entry; repeating the same URL returns whatever is cached
        // without a new request, even if the earlier fetch failed.
        if (!skinUrl.equals(REMOTE_URLS.get(playerId))) {
            REMOTE_URLS.put(playerId, skinUrl);
            REMOTE_TEXTURES.remove(playerId);
            HttpRequest request = HttpRequest.newBuilder(URI.create(skinUrl)).timeout(Duration.ofSeconds(12)).GET().build();
            HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).thenAccept(response -> {
                // Drops the response if the player's URL changed meanwhile, so a slow older
                // download cannot replace a newer skin.
                if (response.statusCode() / 100 != 2 || !skinUrl.equals(REMOTE_URLS.get(playerId))) return;
                try {
                    NativeImage image = NativeImage.read(new ByteArrayInputStream(response.body()));
                    // The id is derived from the player UUID without dashes, so a new skin for the
                    // same player re-registers under the same id.
                    Identifier texture = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/remote_skin/" + playerId.toString().replace("-", ""));
                    // Registration runs on the client thread, if the URL is still current then.
                    // The map is filled only after it, so callers never get an unregistered id.
                    Minecraft.getInstance().execute(() -> {
                        if (!skinUrl.equals(REMOTE_URLS.get(playerId))) return;
                        Minecraft.getInstance().getTextureManager().register(texture, new DynamicTexture(() -> "Remote Infty user skin", image));
                        REMOTE_TEXTURES.put(playerId, texture);
                    });
                } catch (Exception ignored) {
                }
            });
        }
        return REMOTE_TEXTURES.get(playerId);
    }

    /**
     * Null when nothing is selected or selectedId matches no loaded preset.
     */
    public static SkinPreset selected() {
        ensureLoaded();
        for (SkinPreset preset : presets) if (preset.id().equals(selectedId)) return preset;
        return null;
    }

    /**
     * Null means use the account's own skin: bumping uploadRevision makes any upload still running
     * discard its result, and the active skin is refetched.
     */
    public static void select(SkinPreset preset) {
        ensureLoaded();
        selectedId = preset == null ? null : preset.id();
        InftyPresence.appearanceChanged();
        if (preset == null) {
            synchronized (InftySkinManager.class) { uploadRevision++; }
            status = "Using Minecraft account skin";
            refreshAccountSkin();
        } else {
            status = preset.name() + " selected; updating account...";
            uploadToAccount(preset);
        }
    }

    /**
     * Flips SLIM to WIDE and anything else to SLIM for the selected preset only, persists the
     * index and re-uploads so the account variant matches; selected() and saveIndex re-enter the
     * class lock already held.
     */
    public static synchronized void toggleSelectedModel() {
        SkinPreset selected = selected();
        if (selected == null) return;
        PlayerModelType next = selected.model() == PlayerModelType.SLIM ? PlayerModelType.WIDE : PlayerModelType.SLIM;
        List<SkinPreset> updated = new ArrayList<>();
        for (SkinPreset preset : presets) updated.add(preset.id().equals(selected.id()) ? new SkinPreset(preset.id(), preset.name(), next, preset.file(), preset.texture()) : preset);
        presets = List.copyOf(updated);
        saveIndex();
        // Re-read from the new list so the upload uses the record carrying the flipped model.
        SkinPreset changed = selected();
        InftyPresence.appearanceChanged();
        if (changed != null) uploadToAccount(changed);
    }

    /**
     * The dialog runs on a common-pool thread so the game thread is not blocked; the PNG is
     * imported as WIDE because the file carries no arm model.
     */
    public static void chooseFile() {
        status = "Choose a 64x64 skin PNG...";
        CompletableFuture.runAsync(() -> {
            try {
                FileDialog dialog = new FileDialog((Frame) null, "Choose Minecraft skin", FileDialog.LOAD);
                dialog.setFile("*.png");
                dialog.setVisible(true);
                String file = dialog.getFile(), directory = dialog.getDirectory();
                dialog.dispose();
                // getFile is null when the dialog is cancelled.
                if (file == null) { status = "Import cancelled"; return; }
                Path path = Path.of(directory, file);
                // Example: "Knight.v2.png" becomes the preset name "Knight.v2", as only the last
                // extension is stripped.
                importBytes(Files.readAllBytes(path), stripExtension(path.getFileName().toString()), PlayerModelType.WIDE);
            } catch (Exception error) {
                status = "Could not import skin";
            }
        });
    }

    /**
     * Copies a public player's current skin into a new preset through three chained requests: name
     * to UUID, UUID to session profile, then the skin PNG.
     */
    public static void steal(String username) {
        String safeUsername = username == null ? "" : username.trim();
        // Allows 1 to 16 letters, digits or underscores, which keeps slashes and query characters
        // out of the request URL.
        if (!safeUsername.matches("[A-Za-z0-9_]{1,16}")) { status = "Enter a valid username"; return; }
        status = "Finding " + safeUsername + "...";
        HttpRequest uuidRequest = HttpRequest.newBuilder(URI.create("https://api.mojang.com/users/profiles/minecraft/" + safeUsername)).timeout(Duration.ofSeconds(12)).GET().build();
        HTTP.sendAsync(uuidRequest, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).thenCompose(response -> {
            // A non-2xx lookup, such as an unknown name, becomes a failed stage that reaches
            // exceptionally below.
            if (response.statusCode() / 100 != 2) return CompletableFuture.failedFuture(new IllegalStateException());
            JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
            String id = json.get("id").getAsString();
            return HTTP.sendAsync(HttpRequest.newBuilder(URI.create("https://sessionserver.mojang.com/session/minecraft/profile/" + id)).timeout(Duration.ofSeconds(12)).GET().build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        }).thenCompose(response -> {
            JsonObject profile = JsonParser.parseString(response.body()).getAsJsonObject();
            JsonArray properties = profile.getAsJsonArray("properties");
            // The first profile property's value is Base64-encoded JSON holding the textures; any
            // missing field throws and lands in the same failure handler.
            String encoded = properties.get(0).getAsJsonObject().get("value").getAsString();
            JsonObject texturesPayload = JsonParser.parseString(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject skin = texturesPayload.getAsJsonObject("textures").getAsJsonObject("SKIN");
            // Only a metadata model of "slim" gives SLIM; absent metadata means the wide model.
            boolean slim = skin.has("metadata") && "slim".equalsIgnoreCase(skin.getAsJsonObject("metadata").get("model").getAsString());
            // The PNG response status is not checked here; importBytes rejects a body that does
            // not decode to an image of the allowed size.
            return HTTP.sendAsync(HttpRequest.newBuilder(URI.create(skin.get("url").getAsString())).timeout(Duration.ofSeconds(12)).GET().build(), HttpResponse.BodyHandlers.ofByteArray()).thenAccept(image -> importBytes(image.body(), safeUsername, slim ? PlayerModelType.SLIM : PlayerModelType.WIDE));
        }).exceptionally(error -> { status = "Could not find that player's skin"; return null; });
    }

    /**
     * Returns at once while there is no profile or the UUID already matches owner, so repeated
     * calls are cheap. On a new UUID it clears the selection and rebuilds from disk, skipping
     * entries whose PNG is missing; a read or parse error keeps whatever was loaded before it.
     */
    private static synchronized void ensureLoaded() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.getGameProfile() == null) return;
        UUID id = minecraft.getGameProfile().id();
        if (id == null || id.equals(owner)) return;
        owner = id; selectedId = null;
        List<SkinPreset> loaded = new ArrayList<>();
        try {
            Path index = ownerDir().resolve("presets.json");
            if (Files.isRegularFile(index)) {
                JsonObject root = JsonParser.parseString(Files.readString(index)).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("presets")) {
                    JsonObject item = element.getAsJsonObject();
                    String skinId = item.get("id").getAsString();
                    Path file = ownerDir().resolve(skinId + ".png");
                    // Any model string other than "slim", including the "classic" written by
                    // saveIndex, loads as WIDE.
                    if (Files.isRegularFile(file)) loaded.add(register(skinId, item.get("name").getAsString(), "slim".equals(item.get("model").getAsString()) ? PlayerModelType.SLIM : PlayerModelType.WIDE, file));
                }
            }
        } catch (Exception ignored) {}
        presets = List.copyOf(loaded);
    }

    /**
     * Needs an owner; the image is decoded only to check its size, then the original bytes are
     * written unchanged. Example: a 64x32 legacy skin passes, while 128x128 sets an error status.
     */
    private static synchronized void importBytes(byte[] bytes, String name, PlayerModelType model) {
        ensureLoaded();
        if (owner == null) return;
        try (NativeImage validation = NativeImage.read(new ByteArrayInputStream(bytes))) {
            if (validation.getWidth() != 64 || (validation.getHeight() != 64 && validation.getHeight() != 32)) {
                status = "Skin must be 64x64 or legacy 64x32";
                return;
            }
            // A fresh random id names both the file and the texture, so importing the same image
            // twice creates two presets.
            String id = UUID.randomUUID().toString().replace("-", "");
            Files.createDirectories(ownerDir());
            Path file = ownerDir().resolve(id + ".png");
            Files.write(file, bytes);
            SkinPreset preset = register(id, name, model, file);
            List<SkinPreset> updated = new ArrayList<>(presets);
            updated.add(preset);
            presets = List.copyOf(updated);
            // The new import becomes the selection and is uploaded immediately.
            selectedId = id;
            saveIndex();
            status = name + " imported; updating account...";
            InftyPresence.appearanceChanged();
            uploadToAccount(preset);
        } catch (Exception error) {
            status = "Invalid skin PNG";
        }
    }

    /**
     * Decodes on the calling thread but defers registration to the client thread, so the returned
     * id may be used briefly before it is registered.
     */
    private static SkinPreset register(String id, String name, PlayerModelType model, Path file) throws Exception {
        NativeImage image = NativeImage.read(new ByteArrayInputStream(Files.readAllBytes(file)));
        Identifier texture = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/skin/" + id.toLowerCase(Locale.ROOT));
        Minecraft.getInstance().execute(() -> Minecraft.getInstance().getTextureManager().register(texture, new DynamicTexture(() -> "Infty skin preset " + name, image)));
        return new SkinPreset(id, name, model, file, texture);
    }

    /**
     * Without a token it only sets a status; otherwise the request is built and sent synchronously
     * on a common-pool thread.
     */
    private static void uploadToAccount(SkinPreset preset) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return;
        String token = minecraft.getUser().getAccessToken();
        if (token == null || token.isBlank()) { status = "Sign in to update the account skin"; return; }
        long revision;
        // The revision is taken before going async, so which result wins follows call order rather
        // than network completion.
        synchronized (InftySkinManager.class) { revision = ++uploadRevision; }
        CompletableFuture.runAsync(() -> {
            try {
                // A random boundary makes it unlikely the delimiter occurs inside the PNG bytes.
                String boundary = "----InftySkin" + UUID.randomUUID().toString().replace("-", "");
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Parts are the variant ("slim" or "classic") then the PNG as file; each part ends
                // with CRLF, and the closing delimiter carries a trailing "--".
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"variant\"\r\n\r\n" + (preset.model() == PlayerModelType.SLIM ? "slim" : "classic") + "\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"skin.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(Files.readAllBytes(preset.file()));
                body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                HttpRequest request = HttpRequest.newBuilder(ACCOUNT_SKIN).timeout(Duration.ofSeconds(20)).header("Authorization", "Bearer " + token).header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
                HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
                // A later upload or selection supersedes this result.
                synchronized (InftySkinManager.class) {
                    if (revision != uploadRevision) return;
                }
                if (response.statusCode() / 100 == 2) {
                    // On success the selection is cleared so the account skin itself is what is
                    // shown; the response is parsed for the active skin and the profile is
                    // refetched as well.
                    selectedId = null;
                    saveIndex();
                    status = preset.name() + " equipped on your Minecraft account";
                    updateRelaySkin(response.body());
                    refreshAccountSkin();
                } else {
                    status = "Account skin update failed (" + response.statusCode() + ")";
                }
            } catch (Exception error) {
                status = "Account skin update failed";
            }
        });
    }

    /**
     * Stores only id, name and model, since each PNG path is derived from its id on load; errors
     * are ignored, leaving the previous index file.
     */
    private static synchronized void saveIndex() {
        if (owner == null) return;
        try {
            JsonObject root = new JsonObject();
            JsonArray array = new JsonArray();
            for (SkinPreset preset : presets) {
                JsonObject item = new JsonObject();
                item.addProperty("id", preset.id());
                item.addProperty("name", preset.name());
                item.addProperty("model", preset.model() == PlayerModelType.SLIM ? "slim" : "classic");
                array.add(item);
            }
            root.add("presets", array);
            Files.createDirectories(ownerDir());
            Files.writeString(ownerDir().resolve("presets.json"), root.toString());
        } catch (Exception ignored) {}
    }

    /**
     * Requires owner to be set; every caller either checks it or has just assigned it.
     */
    private static Path ownerDir() { return ROOT.resolve(owner.toString()); }
    /**
     * Needs the dot past index 0, so a name like ".png" is kept whole.
     */
    private static String stripExtension(String value) { int dot = value.lastIndexOf('.'); return dot > 0 ? value.substring(0, dot) : value; }
}
