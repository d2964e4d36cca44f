/*
 * Loads the capes owned by the signed-in account from the Minecraft services profile endpoint,
 * downloads each cape image and registers it twice as a dynamic texture, once as the cape and once
 * as a preview copy. The cape list and a status line are kept in volatile statics for the UI to
 * read. Equipping sends a PUT to the active-cape endpoint; on success the choice is saved per
 * account UUID in a JSON file in the config directory and InftyPresence is notified, while
 * equipInfty clears the account choice locally. A revision counter discards replies from
 * superseded equip requests, and the saved selection is reloaded lazily whenever the profile UUID
 * differs from the one it was loaded for. remoteTexture fetches and caches other players' cape
 * images by URL, accepting only https URLs on textures.minecraft.net.
 */
package com.zalrevo;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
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

public final class InftyCapeManager {
	/**
	 * active marks the cape currently chosen; texture and previewTexture stay null when the image
	 * download fails.
	 */
	public record OwnedCape(String id, String name, String url, boolean active, Identifier texture, Identifier previewTexture) {}

	private static final URI PROFILE = URI.create("https://api.minecraftservices.com/minecraft/profile");
	private static final URI ACTIVE = URI.create("https://api.minecraftservices.com/minecraft/profile/capes/active");
	private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(8)).build();
	private static final Path SELECTIONS = FabricLoader.getInstance().getConfigDir().resolve("zalrevo-capes.json");
	/**
	 * Written from HTTP completion threads and read by the UI, so it is replaced wholesale with an
	 * immutable copy and never mutated in place.
	 */
	private static volatile List<OwnedCape> capes = List.of();
	private static volatile String status = "Loading owned capes...";
	/**
	 * Makes refresh return early while a previous refresh is still running.
	 */
	private static volatile boolean loading;
	private static volatile Identifier selectedAccountTexture;
	private static volatile String selectedAccountUrl;
	private static volatile String selectedCapeId;
	/**
	 * The UUID the selection fields were last loaded for; setting it to null forces
	 * ensureSelectionLoaded to re-read the file.
	 */
	private static volatile UUID selectionOwner;
	/**
	 * Bumped by each equip and by equipInfty under the class lock; an equip reply is applied only
	 * if this value still matches the one taken when its request was sent.
	 */
	private static long selectionRevision;
	/**
	 * REMOTE_URLS holds the last URL requested for each player, and REMOTE_TEXTURES holds that
	 * player's texture once it is registered.
	 */
	private static final Map<UUID, Identifier> REMOTE_TEXTURES = new ConcurrentHashMap<>();
	private static final Map<UUID, String> REMOTE_URLS = new ConcurrentHashMap<>();

	private InftyCapeManager() {}

	public static List<OwnedCape> capes() { return capes; }
	public static String status() { return status; }
	public static Identifier selectedAccountTexture() { ensureSelectionLoaded(); return selectedAccountTexture; }
	/**
	 * "infty" means no account cape is chosen, and remoteTexture treats the same string as having
	 * no remote texture.
	 */
	public static String relayCape() { ensureSelectionLoaded(); return selectedAccountUrl == null ? "infty" : selectedAccountUrl; }
	/**
	 * Clearing the owner forces the file to be re-read, even for the same account.
	 */
	public static synchronized void reloadSelection() { selectionOwner = null; ensureSelectionLoaded(); }

	public static void refresh() {
		Minecraft client = Minecraft.getInstance();
		if (client == null || loading) return;
		String token = client.getUser().getAccessToken();
		if (token == null || token.isBlank()) { status = "Sign in to load account capes"; return; }
		loading = true;
		status = "Loading owned capes...";
		HttpRequest request = HttpRequest.newBuilder(PROFILE).timeout(Duration.ofSeconds(12)).header("Authorization", "Bearer " + token).GET().build();
		// A non-2xx status becomes a failed future so the completion handler treats it as an
		// error; a 2xx body is parsed and then completes only after every texture download has
		// finished.
		HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
				.thenCompose(response -> response.statusCode() / 100 == 2 ? loadTextures(parseCapes(response.body())) : CompletableFuture.failedFuture(new IllegalStateException("Minecraft service returned " + response.statusCode())))
				.whenComplete((loaded, error) -> {
					loading = false;
					if (error != null) { status = "Could not load capes"; return; }
					// Loads the saved selection so its cape id can be matched against the fresh
					// list; the active flag below comes from that saved id, replacing the server's
					// state flag.
					ensureSelectionLoaded();
					List<OwnedCape> restored = new ArrayList<>();
					for (OwnedCape cape : loaded) {
						boolean chosen = selectedCapeId != null && selectedCapeId.equals(cape.id());
						// Only the id and URL are stored on disk, so the chosen cape's texture is
						// restored here from the freshly loaded list.
						if (chosen) { selectedAccountTexture = cape.texture(); selectedAccountUrl = cape.url(); }
						restored.add(new OwnedCape(cape.id(), cape.name(), cape.url(), chosen, cape.texture(), cape.previewTexture()));
					}
					capes = List.copyOf(restored);
					// For example, three capes give "3 account capes".
					status = loaded.isEmpty() ? "No account capes found" : loaded.size() + " account capes";
					InftyPresence.appearanceChanged();
				});
	}

	public static void equip(OwnedCape cape) {
		Minecraft client = Minecraft.getInstance();
		if (client == null || cape == null) return;
		String token = client.getUser().getAccessToken();
		status = "Equipping " + cape.name() + "...";
		long revision;
		// The revision is taken before sending and compared in the callback.
		synchronized (InftyCapeManager.class) { revision = ++selectionRevision; }
		// Double quotes are stripped from the id before it goes into the hand-built JSON body.
		String body = "{\"capeId\":\"" + cape.id().replace("\"", "") + "\"}";
		HttpRequest request = HttpRequest.newBuilder(ACTIVE).timeout(Duration.ofSeconds(12)).header("Authorization", "Bearer " + token).header("Content-Type", "application/json").PUT(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build();
		HTTP.sendAsync(request, HttpResponse.BodyHandlers.discarding()).whenComplete((response, error) -> {
			// A newer selection was made while this request was in flight
			synchronized (InftyCapeManager.class) { if (revision != selectionRevision) return; }
			if (error == null && response.statusCode() / 100 == 2) {
				// These fields are updated only on success, so a failed equip leaves the previous
				// choice in place.
				selectedAccountTexture = cape.texture();
				selectedAccountUrl = cape.url();
				selectedCapeId = cape.id();
				saveSelection();
				List<OwnedCape> updated = new ArrayList<>();
				// Rebuilds the list so that only the equipped cape is marked active.
				for (OwnedCape owned : capes) updated.add(new OwnedCape(owned.id(), owned.name(), owned.url(), owned.id().equals(cape.id()), owned.texture(), owned.previewTexture()));
				capes = List.copyOf(updated);
				status = cape.name() + " equipped";
				InftyPresence.capeChanged();
			} else status = "Cape equip failed";
		});
	}

	/**
	 * Incrementing the revision makes any in-flight equip reply be ignored, so it cannot override
	 * this local choice.
	 */
	public static synchronized void equipInfty() {
		selectionRevision++;
		selectedAccountTexture = null;
		selectedAccountUrl = null;
		selectedCapeId = null;
		saveSelection();
		status = "Infty Cape equipped locally";
		InftyPresence.capeChanged();
	}

	private static synchronized void ensureSelectionLoaded() {
		Minecraft client = Minecraft.getInstance();
		// Without a game profile, the current fields are left unchanged.
		if (client == null || client.getGameProfile() == null) return;
		UUID owner = client.getGameProfile().id();
		// If the owner is unchanged, the selection is already loaded. Otherwise the fields are
		// reset before reading, so a missing or unreadable file leaves no account cape selected.
		if (owner == null || owner.equals(selectionOwner)) return;
		selectionOwner = owner;
		selectedCapeId = null;
		selectedAccountUrl = null;
		selectedAccountTexture = null;
		try {
			if (!Files.isRegularFile(SELECTIONS)) return;
			JsonObject root = JsonParser.parseString(Files.readString(SELECTIONS)).getAsJsonObject();
			JsonObject selections = root.has("selections") ? root.getAsJsonObject("selections") : null;
			if (selections == null || !selections.has(owner.toString())) return;
			JsonObject saved = selections.getAsJsonObject(owner.toString());
			// An Infty entry has no capeId and so loads as null. The texture is not stored and is
			// restored when refresh finds a matching id.
			if (saved.has("capeId")) selectedCapeId = saved.get("capeId").getAsString();
			if (saved.has("url")) selectedAccountUrl = saved.get("url").getAsString();
		} catch (Exception ignored) {}
	}

	private static synchronized void saveSelection() {
		// Called first so the entry is written under the current profile's UUID; with no profile,
		// nothing is saved.
		ensureSelectionLoaded();
		if (selectionOwner == null) return;
		try {
			// A read-modify-write of the whole file, keeping other accounts' entries under
			// "selections" keyed by UUID string.
			JsonObject root = Files.isRegularFile(SELECTIONS) ? JsonParser.parseString(Files.readString(SELECTIONS)).getAsJsonObject() : new JsonObject();
			JsonObject selections = root.has("selections") ? root.getAsJsonObject("selections") : new JsonObject();
			JsonObject saved = new JsonObject();
			// The Infty choice is saved as a marker object holding "cape": "infty", with no
			// capeId.
			if (selectedCapeId == null) saved.addProperty("cape", "infty");
			else { saved.addProperty("capeId", selectedCapeId); saved.addProperty("url", selectedAccountUrl); }
			selections.add(selectionOwner.toString(), saved);
			root.add("selections", selections);
			Files.createDirectories(SELECTIONS.getParent());
			Files.writeString(SELECTIONS, new GsonBuilder().setPrettyPrinting().create().toJson(root));
		} catch (Exception ignored) {}
	}

	private static List<OwnedCape> parseCapes(String json) {
		List<OwnedCape> result = new ArrayList<>();
		JsonObject root = JsonParser.parseString(json).getAsJsonObject();
		// A missing capes array yields an empty list.
		JsonArray array = root.has("capes") ? root.getAsJsonArray("capes") : new JsonArray();
		for (JsonElement value : array) {
			JsonObject cape = value.getAsJsonObject();
			// id and url are required; if either is missing, the exception fails the whole refresh
			// future, which ends in "Could not load capes".
			String id = cape.get("id").getAsString();
			String alias = cape.has("alias") ? cape.get("alias").getAsString() : "Minecraft Cape";
			String url = cape.get("url").getAsString();
			// This flag is kept only until refresh replaces it with the saved selection.
			boolean active = cape.has("state") && "ACTIVE".equalsIgnoreCase(cape.get("state").getAsString());
			result.add(new OwnedCape(id, prettify(alias), url, active, null, null));
		}
		return result;
	}

	private static CompletableFuture<List<OwnedCape>> loadTextures(List<OwnedCape> source) {
		List<CompletableFuture<OwnedCape>> futures = new ArrayList<>();
		for (OwnedCape cape : source) {
			HttpRequest request = HttpRequest.newBuilder(URI.create(cape.url())).timeout(Duration.ofSeconds(12)).GET().build();
			futures.add(HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).thenApply(response -> {
				// A failed download keeps the cape with null textures instead of failing the whole
				// list.
				if (response.statusCode() / 100 != 2) return cape;
				try {
					NativeImage image = NativeImage.read(new ByteArrayInputStream(response.body()));
					// Texture paths come from the cape id, lowercased to suit identifier path
					// rules.
					Identifier id = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/cape/" + cape.id().toLowerCase(Locale.ROOT));
					Identifier previewId = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/cape_preview/" + cape.id().toLowerCase(Locale.ROOT));
					// The copy gives each DynamicTexture its own NativeImage.
					NativeImage preview = copyImage(image);
					// Registration is posted to the client thread, so the returned record can
					// carry identifiers before registration has actually run.
					Minecraft.getInstance().execute(() -> {
						Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(() -> "Minecraft account cape " + cape.name(), image));
						Minecraft.getInstance().getTextureManager().register(previewId, new DynamicTexture(() -> "Minecraft account cape preview " + cape.name(), preview));
					});
					return new OwnedCape(cape.id(), cape.name(), cape.url(), cape.active(), id, previewId);
				} catch (Exception ignored) { return cape; }
			}));
		}
		// allOf waits for every download, so join does not block here, and the result keeps the
		// source order.
		return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenApply(ignored -> futures.stream().map(CompletableFuture::join).toList());
	}

	private static NativeImage copyImage(NativeImage source) {
		NativeImage copy = new NativeImage(source.getWidth(), source.getHeight(), true);
		copy.copyFrom(source);
		return copy;
	}

	public static Identifier remoteTexture(UUID playerId, String cape) {
		// A null argument or "infty" means there is no remote texture.
		if (playerId == null || cape == null || "infty".equals(cape)) return null;
		try {
			URI uri = URI.create(cape);
			// Only https URLs on textures.minecraft.net are fetched, and an unparsable URL also
			// returns null.
			if (!"https".equalsIgnoreCase(uri.getScheme()) || !"textures.minecraft.net".equalsIgnoreCase(uri.getHost())) return null;
		} catch (RuntimeException ignored) { return null; }
		// For a URL already requested, this returns the cached texture, or null while its download
		// is pending, without starting a second download.
		if (cape.equals(REMOTE_URLS.get(playerId))) return REMOTE_TEXTURES.get(playerId);
		REMOTE_URLS.put(playerId, cape);
		// Drops the old texture so a stale cape is not returned while the new one loads.
		REMOTE_TEXTURES.remove(playerId);
		HttpRequest request = HttpRequest.newBuilder(URI.create(cape)).timeout(Duration.ofSeconds(12)).GET().build();
		HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).thenAccept(response -> {
			// The reply is discarded if the player's URL has changed since the request was sent.
			if (response.statusCode() / 100 != 2 || !cape.equals(REMOTE_URLS.get(playerId))) return;
			try {
				NativeImage image = NativeImage.read(new ByteArrayInputStream(response.body()));
				// There is one identifier per player, with hyphens removed, so a newer download
				// registers over the same identifier.
				Identifier id = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/remote_cape/" + playerId.toString().replace("-", ""));
				Minecraft.getInstance().execute(() -> { Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(() -> "Remote Infty user cape", image)); REMOTE_TEXTURES.put(playerId, id); });
			} catch (Exception ignored) {}
		});
		// Usually null on the first call because the download is asynchronous; later calls return
		// the texture once it is registered.
		return REMOTE_TEXTURES.get(playerId);
	}

	private static String prettify(String value) {
		// Hyphens and underscores both split words, so "founders_cape" becomes "Founders Cape"; if
		// every piece is blank, the result is "Minecraft Cape".
		String[] words = value.replace('-', '_').split("_");
		StringBuilder result = new StringBuilder();
		for (String word : words) if (!word.isBlank()) result.append(result.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
		return result.isEmpty() ? "Minecraft Cape" : result.toString();
	}
}
