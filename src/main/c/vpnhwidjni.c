/* HardwareIDJNI's native library: the hardware ID from this machine's MAC, HDD and CMHC. */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Reads path's first line, less its newline; true when not empty. */
static int ReadLine(const char *path, char *value, int size)
{
	FILE *file = fopen(path, "r");
	if (file == NULL)
		return 0;
	if (fgets(value, size, file) == NULL)
		value[0] = 0;
	fclose(file);
	value[strcspn(value, "\n")] = 0;
	return value[0] != 0;
}

/* Reads, by entry name in dir, the first file of formats (%s the entry) holding a value other than skip. */
static int ReadFirst(const char *dir, const char *const *formats, const char *skip, char *value, int size)
{
	struct dirent **entries = NULL;
	char path[512];
	int count = scandir(dir, &entries, NULL, alphasort), found = 0;
	for (int i = 0; i < count; i++) {
		for (const char *const *format = formats; !found && *format; format++) {
			snprintf(path, sizeof path, *format, entries[i]->d_name);
			found = ReadLine(path, value, size) && strcmp(value, skip) != 0;
		}
		free(entries[i]);
	}
	free(entries);
	return found;
}

static void Append(char *result, const char *name, const char *value)
{
	sprintf(result + strlen(result), "%s%s=%s", result[0] ? ";" : "", name, value);
}

JNIEXPORT jstring JNICALL Java_HardwareIDJNI_GetHWID(JNIEnv *env, jobject obj, jboolean MAC, jboolean HDD, jboolean CMHC)
{
	static const char *const addresses[] = { "/sys/class/net/%s/address", NULL };
	static const char *const serials[] = { "/sys/block/%s/serial", "/sys/block/%s/device/serial", NULL };
	char result[1024] = "", value[256];
	if (MAC && ReadFirst("/sys/class/net", addresses, "00:00:00:00:00:00", value, sizeof value))
		Append(result, "MAC", value);
	if (HDD && ReadFirst("/sys/block", serials, "", value, sizeof value))
		Append(result, "HDD", value);
	if (CMHC && ReadLine("/etc/machine-id", value, sizeof value))
		Append(result, "CMHC", value);
	return (*env)->NewStringUTF(env, result);
}
